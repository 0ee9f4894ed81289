/*
 * Immutable state for the academy screen, holding the start search text and suggested places, the
 * chosen start and academy, the academy details and the route filter.
 */
package de.ralratia.routenplaner.ui.screens.main

import de.ralratia.routenplaner.domain.model.Akademie
import de.ralratia.routenplaner.domain.model.AkademieDetails
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter

/**
 * Every field has a default, so AkademieUiState() is a valid empty state with both selections and
 * akademieDetails null and isLoadingDetails false.
 */
data class AkademieUiState(
    val startQuery: String = "",
    val startSuggestions: List<Ort> = emptyList(),
    val selectedStart: Ort? = null,
    val akademien: List<Akademie> = emptyList(),
    val selectedAkademie: Akademie? = null,
    val akademieDetails: AkademieDetails? = null,
    val isLoadingDetails: Boolean = false,
    val filter: RouteFilter = RouteFilter()
)
