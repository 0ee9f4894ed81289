/*
 * Lists the possible states of a route result screen; because the interface is sealed, a when over
 * it can cover every case.
 */
package de.ralratia.routenplaner.ui.screens.result

import de.ralratia.routenplaner.domain.model.SfRouteResult

sealed interface SfResultUiState {
    data object Loading : SfResultUiState
    data class Success(val result: SfRouteResult) : SfResultUiState
    data object NoRoute : SfResultUiState
    /**
     * Carries three name strings instead of an SfRouteResult.
     */
    data class AlreadyAtLehrer(
        val lehrerName: String,
        val sfName: String,
        val ortName: String
    ) : SfResultUiState
    data class Error(val message: String) : SfResultUiState
}
