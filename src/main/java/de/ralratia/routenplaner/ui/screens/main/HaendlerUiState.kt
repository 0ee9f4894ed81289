/*
 * Immutable state for a screen where the user picks a start place, a HaendlerTyp and a route
 * filter; the defaults describe an empty form with nothing selected.
 */
package de.ralratia.routenplaner.ui.screens.main

import de.ralratia.routenplaner.domain.model.HaendlerTyp
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter

data class HaendlerUiState(
    val startQuery: String = "",
    val startSuggestions: List<Ort> = emptyList(),
    val selectedStart: Ort? = null,
    val haendlerTypen: List<HaendlerTyp> = emptyList(),
    val selectedTyp: HaendlerTyp? = null,
    val filter: RouteFilter = RouteFilter(),
)
