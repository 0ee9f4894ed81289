/*
 * Immutable state for a single start search with its suggestions, chosen Ort and route filter.
 */
package de.ralratia.routenplaner.ui.screens.main

import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter

data class MietstallUiState(
    val startQuery: String = "",
    val startSuggestions: List<Ort> = emptyList(),
    val selectedStart: Ort? = null,
    val filter: RouteFilter = RouteFilter(),
)
