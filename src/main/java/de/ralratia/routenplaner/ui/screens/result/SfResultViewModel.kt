/*
 * Looks up the nearest teacher once, at creation, and maps the outcome onto one of the
 * SfResultUiState cases exposed as uiState. It reads the ids and the filter with the
 * SavedStateHandle helpers defined next to RouteResultViewModel.
 */
package de.ralratia.routenplaner.ui.screens.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.usecase.FindSfLehrerUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Searches the nearest teacher of the special skill zielId from startOrtId, within the filter.
 */
@HiltViewModel
class SfResultViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    findSfLehrerUseCase: FindSfLehrerUseCase,
) : ViewModel() {

    /**
     * The explicit type argument lets later assignments hold any SfResultUiState, not only
     * Loading.
     */
    private val _uiState = MutableStateFlow<SfResultUiState>(SfResultUiState.Loading)
    val uiState: StateFlow<SfResultUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            _uiState.value = try {
                val result = findSfLehrerUseCase(
                    savedStateHandle.int("startOrtId"), savedStateHandle.int("zielId"), savedStateHandle.routeFilter(),
                )
                // The null check comes first, so the smart cast lets the later branches read
                // result. A route with no segments means the start is already the teacher's place,
                // as when the test starts in Weidenhain.
                when {
                    result == null -> SfResultUiState.NoRoute
                    result.route.segments.isEmpty() -> SfResultUiState.AlreadyAtLehrer(
                        result.lehrer.name, result.sonderfertigkeit.name, result.lehrer.ort.name,
                    )
                    else -> SfResultUiState.Success(result)
                }
            } catch (e: Exception) {
                // Errors from argument parsing or from the use case show the message, or toString
                // when there is none.
                SfResultUiState.Error(e.message ?: e.toString())
            }
        }
    }
}
