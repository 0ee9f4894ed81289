/*
 * Immutable state for the start and destination fields: each has its text, suggestion list and
 * selected Ort, plus the route filter, and the defaults give an empty form.
 */
package de.ralratia.routenplaner.ui.screens.main

import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter

data class MainUiState(
    val startQuery: String = "",
    val zielQuery: String = "",
    val startSuggestions: List<Ort> = emptyList(),
    val zielSuggestions: List<Ort> = emptyList(),
    val selectedStart: Ort? = null,
    val selectedZiel: Ort? = null,
    val filter: RouteFilter = RouteFilter()
)
