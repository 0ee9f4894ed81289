/*
 * Immutable state for a start-location search, a bank chain choice and a route filter; every field
 * has a default, so an empty state needs no arguments.
 */
package de.ralratia.routenplaner.ui.screens.main

import de.ralratia.routenplaner.domain.model.BankKette
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter

data class BankUiState(
    val startQuery: String = "",
    val startSuggestions: List<Ort> = emptyList(),
    val selectedStart: Ort? = null,
    val bankKetten: List<BankKette> = emptyList(),
    val selectedKette: BankKette? = null,
    val filter: RouteFilter = RouteFilter()
)
