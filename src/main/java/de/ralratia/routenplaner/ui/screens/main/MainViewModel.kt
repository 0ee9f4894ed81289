/*
 * Drives a screen with two location searches, start and ziel, plus a route filter, all held in one
 * StateFlow that the UI observes. Each keystroke stores the query at once, drops a chosen Ort
 * whose name no longer matches, and starts a lookup that runs after a 300 ms pause. Choosing a
 * suggestion cancels that field's pending lookup, fills in the Ort's name and empties the list.
 * Each field has its own job, so searches on one field never cancel the other's.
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
class MainViewModel @Inject constructor(
    private val searchLocationsUseCase: SearchLocationsUseCase,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI sees the read-only view below.
     */
    private val _uiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _uiState.asStateFlow()

    /**
     * One job per field: a new start query cancels only the pending start lookup, never the ziel
     * one.
     */
    private var startSearchJob: Job? = null
    private var zielSearchJob: Job? = null

    fun onStartQueryChange(query: String) {
        // update re-applies the lambda if another write happened meanwhile, so no concurrent
        // change is lost.
        _uiState.update {
            it.copy(
                startQuery = query,
                // Auto-clear selected if user types something different
                selectedStart = if (query != it.selectedStart?.name) null else it.selectedStart,
            )
        }
        // With 300 ms debounce, typing "a", "ab", "abc" quickly cancels the first two waits and
        // searches only "abc"; an empty query is searched too.
        startSearchJob?.cancel()
        startSearchJob = viewModelScope.launch {
            delay(300)
            val results = searchLocationsUseCase(query)
            // Copies from the current state, not a snapshot, so fields changed during the wait
            // survive.
            _uiState.update { it.copy(startSuggestions = results) }
        }
    }

    fun onZielQueryChange(query: String) {
        _uiState.update {
            it.copy(
                zielQuery = query,
                selectedZiel = if (query != it.selectedZiel?.name) null else it.selectedZiel,
            )
        }
        // Same debounce as the start field, on its own job.
        zielSearchJob?.cancel()
        zielSearchJob = viewModelScope.launch {
            delay(300)
            val results = searchLocationsUseCase(query)
            _uiState.update { it.copy(zielSuggestions = results) }
        }
    }

    fun onStartSelected(ort: Ort) {
        // Without this, a lookup still waiting could refill suggestions after the user picked one.
        startSearchJob?.cancel()
        _uiState.update {
            it.copy(
                startQuery = ort.name,
                selectedStart = ort,
                startSuggestions = emptyList(),
            )
        }
    }

    fun onZielSelected(ort: Ort) {
        zielSearchJob?.cancel()
        _uiState.update {
            it.copy(
                zielQuery = ort.name,
                selectedZiel = ort,
                zielSuggestions = emptyList(),
            )
        }
    }

    fun onFilterChange(filter: RouteFilter) {
        _uiState.update { it.copy(filter = filter) }
    }
}
