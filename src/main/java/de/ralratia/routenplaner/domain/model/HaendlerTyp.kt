package de.ralratia.routenplaner.domain.model

/** Eine Art von Händler und die Orte, an denen einer sitzt */
data class HaendlerTyp(val typId: Int, val name: String, val orte: List<Int>)
