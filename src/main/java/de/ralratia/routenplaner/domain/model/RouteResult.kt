package de.ralratia.routenplaner.domain.model

/** Ergebnis einer Routenberechnung */
data class RouteResult(
    val segments: List<RouteSegment>,
    val totalDuration: Double,
    val totalDistance: Int
)
