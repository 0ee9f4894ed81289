/*
 * Holds one immutable snapshot of the Sonderfertigkeit search: the start text with its matching
 * places, the chosen start and Sonderfertigkeit, and the route filter.
 */
package de.ralratia.routenplaner.ui.screens.main

import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.model.Sonderfertigkeit

/**
 * Every field has a default, so SfUiState() means nothing is typed or chosen and every region is
 * allowed.
 */
data class SfUiState(
    val startQuery: String = "",
    val startSuggestions: List<Ort> = emptyList(),
    val selectedStart: Ort? = null,
    val sonderfertigkeiten: List<Sonderfertigkeit> = emptyList(),
    val selectedSf: Sonderfertigkeit? = null,
    val filter: RouteFilter = RouteFilter(),
)
