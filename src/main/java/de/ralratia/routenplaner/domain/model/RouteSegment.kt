package de.ralratia.routenplaner.domain.model

/** Eine Verbindung zwischen zwei Orten, in Reiserichtung */
data class RouteSegment(
    val von: Ort,
    val nach: Ort,
    val distance: Int,
    val duration: Double,
    val art: String,
    val gebirge: Boolean
)
