/*
 * Holds the state of a screen for picking a start location and an academy, published as one
 * read-only state flow that each handler replaces through copy. Creating the view model loads all
 * academies. Typing in the start field drops a selection that no longer matches and starts a
 * delayed suggestion search, which a later keystroke or a pick cancels. Selecting an academy marks
 * details as loading until its fetch returns.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.model.Akademie
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.usecase.GetAkademieDetailsUseCase
import de.ralratia.routenplaner.domain.usecase.GetAllAkademienUseCase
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
class AkademieViewModel @Inject constructor(
    private val searchLocationsUseCase: SearchLocationsUseCase,
    private val getAllAkademienUseCase: GetAllAkademienUseCase,
    private val getAkademieDetailsUseCase: GetAkademieDetailsUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AkademieUiState())
    val uiState: StateFlow<AkademieUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    init {
        loadAkademien()
    }

    private fun loadAkademien() {
        viewModelScope.launch {
            val akademien = getAllAkademienUseCase()
            _uiState.update { it.copy(akademien = akademien) }
        }
    }

    fun onStartQueryChange(query: String) {
        _uiState.update { state ->
            val needsClear = query != state.selectedStart?.name
            state.copy(
                startQuery = query,
                selectedStart = if (needsClear) null else state.selectedStart
            )
        }
        // Cancelling the previous job means only a query left unchanged for 300 ms reaches the
        // search.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Debounce typing before searching
            delay(300)
            val results = searchLocationsUseCase(query)
            _uiState.update { it.copy(startSuggestions = results) }
        }
    }

    fun onStartSelected(ort: Ort) {
        // This stops a search still waiting in its delay from refilling the suggestions cleared
        // below.
        searchJob?.cancel()
        _uiState.update {
            it.copy(startQuery = ort.name, startSuggestions = emptyList(), selectedStart = ort)
        }
    }

    fun onAkademieSelected(akademie: Akademie) {
        // Old details are cleared first so the previous academy's data is not shown while the new
        // one loads.
        _uiState.update { it.copy(selectedAkademie = akademie, akademieDetails = null, isLoadingDetails = true) }
        viewModelScope.launch {
            val details = getAkademieDetailsUseCase(akademie.akademieId)
            _uiState.update { it.copy(akademieDetails = details, isLoadingDetails = false) }
        }
    }

    fun onFilterChange(filter: RouteFilter) {
        _uiState.update { it.copy(filter = filter) }
    }
}
