package de.ralratia.routenplaner.domain.model

/** Reiseeinschränkungen und die Regionen, in denen ein Ziel liegen darf */
data class RouteFilter(
    val nurLand: Boolean = false,
    val mitGefaehrt: Boolean = false,
    val ohneGebirge: Boolean = false,
    val aventurien: Boolean = true,
    val reichsforst: Boolean = true,
    val szenario3: Boolean = true
)
