package de.ralratia.routenplaner.domain.model

/** Ein Ort der Karte; region ist aventurien, reichsforst oder szenario3 */
data class Ort(val ortId: Int, val name: String, val region: String)
