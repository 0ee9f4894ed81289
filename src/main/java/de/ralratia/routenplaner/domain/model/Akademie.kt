package de.ralratia.routenplaner.domain.model

/** Eine Akademie und der Ort, an dem sie steht */
data class Akademie(val akademieId: Int, val name: String, val ortId: Int)
