/*
 * Holds the input state of the special-skill tab in one StateFlow that the screen collects. The
 * skill list is loaded in init. The start field runs a debounced place search whose job each new
 * keystroke or pick cancels, so a late result never overwrites newer input.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.model.Sonderfertigkeit
import de.ralratia.routenplaner.domain.usecase.GetAllSonderfertigkeitenUseCase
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
class SfViewModel @Inject constructor(
    private val searchLocationsUseCase: SearchLocationsUseCase,
    private val getAllSonderfertigkeitenUseCase: GetAllSonderfertigkeitenUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SfUiState())
    val uiState: StateFlow<SfUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    init {
        // The special skills are loaded once per ViewModel.
        viewModelScope.launch {
            // Until this returns the list is empty, so no skill can be picked.
            val sonderfertigkeiten = getAllSonderfertigkeitenUseCase()
            _uiState.update { it.copy(sonderfertigkeiten = sonderfertigkeiten) }
        }
    }

    fun onStartQueryChange(query: String) {
        _uiState.update {
            // The selection survives only while the text equals its name exactly; typing one more
            // letter after a pick drops it, and the suggestion list shows again in the field.
            it.copy(
                startQuery = query,
                selectedStart = if (query != it.selectedStart?.name) null else it.selectedStart,
            )
        }
        // Only a query left unchanged for 300 ms reaches the search.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Old suggestions stay visible during the wait; a blank query ends with an empty list.
            delay(300)
            val results = searchLocationsUseCase(query)
            _uiState.update { it.copy(startSuggestions = results) }
        }
    }

    fun onStartSelected(ort: Ort) {
        // Cancelling first keeps a pending search from refilling the suggestions after the pick.
        searchJob?.cancel()
        _uiState.update {
            it.copy(startQuery = ort.name, startSuggestions = emptyList(), selectedStart = ort)
        }
    }

    fun onSfSelected(sf: Sonderfertigkeit) {
        _uiState.update { it.copy(selectedSf = sf) }
    }

    fun onFilterChange(filter: RouteFilter) {
        _uiState.update { it.copy(filter = filter) }
    }
}
