/*
 * Same debounced search as the two-field screen, reduced to one start field and a filter. Typed
 * text is stored immediately, a selected Ort is dropped once the text differs from its name, and a
 * lookup runs 300 ms later unless another keystroke cancels it first. Picking a suggestion cancels
 * that pending lookup.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.usecase.SearchLocationsUseCase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MietstallViewModel @Inject constructor(
    private val searchLocationsUseCase: SearchLocationsUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MietstallUiState())
    val uiState: StateFlow<MietstallUiState> = _uiState.asStateFlow()

    /**
     * Holds the pending lookup, so each new query or selection cancels the previous one.
     */
    private var searchJob: Job? = null

    fun onStartQueryChange(query: String) {
        _uiState.update {
            it.copy(
                startQuery = query,
                selectedStart = if (query != it.selectedStart?.name) null else it.selectedStart,
            )
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(300)
            val results = searchLocationsUseCase(query)
            _uiState.update { it.copy(startSuggestions = results) }
        }
    }

    fun onStartSelected(ort: Ort) {
        // Stops a pending lookup from repopulating suggestions after the choice.
        searchJob?.cancel()
        _uiState.update {
            it.copy(
                startQuery = ort.name,
                selectedStart = ort,
                startSuggestions = emptyList(),
            )
        }
    }

    fun onFilterChange(filter: RouteFilter) {
        _uiState.update { it.copy(filter = filter) }
    }
}
