package de.ralratia.routenplaner.domain.model

/** Eine Sonderfertigkeit und wer sie lehrt */
data class Sonderfertigkeit(val sfId: Int, val name: String, val lehrer: List<SfLehrer>)
