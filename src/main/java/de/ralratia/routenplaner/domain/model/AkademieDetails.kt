package de.ralratia.routenplaner.domain.model

/** Was über eine Akademie bekannt ist */
data class AkademieDetails(val akademie: Akademie, val ort: Ort, val beschreibung: String)
