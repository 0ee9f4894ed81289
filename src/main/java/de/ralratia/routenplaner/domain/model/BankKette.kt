package de.ralratia.routenplaner.domain.model

/** Eine Bankkette und die Orte ihrer Filialen */
data class BankKette(val ketteId: Int, val name: String, val filialen: List<Int>)
