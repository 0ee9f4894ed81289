package de.ralratia.routenplaner.domain.model

/** Route zu einem Lehrer, der eine Sonderfertigkeit lehrt */
data class SfRouteResult(
    val route: RouteResult,
    val lehrer: SfLehrer,
    val sonderfertigkeit: Sonderfertigkeit
)
