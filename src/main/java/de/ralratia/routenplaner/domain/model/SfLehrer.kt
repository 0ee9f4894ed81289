package de.ralratia.routenplaner.domain.model

/** Ein Lehrer einer Sonderfertigkeit und sein Ort */
data class SfLehrer(val name: String, val ort: Ort)
