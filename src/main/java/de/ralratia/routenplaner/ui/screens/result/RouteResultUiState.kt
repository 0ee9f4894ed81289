package de.ralratia.routenplaner.ui.screens.result

import de.ralratia.routenplaner.domain.model.RouteResult

/**
 * Loading until the search ends; then the route, or none with no error when no route exists.
 */
data class RouteResultUiState(
    val isLoading: Boolean = true,
    val result: RouteResult? = null,
    val error: String? = null,
)
