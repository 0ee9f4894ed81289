/*
 * Holds the screen state for choosing a start Ort, a HaendlerTyp and a route filter, exposed as
 * one read-only flow. The Haendler types load once when the view model is created. Each edit to
 * the start field restarts a delayed search that fills the suggestions. Picking a suggestion
 * cancels any pending search and fills the field.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.model.HaendlerTyp
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.usecase.GetAllHaendlerTypenUseCase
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
class HaendlerViewModel @Inject constructor(
    private val searchLocationsUseCase: SearchLocationsUseCase,
    private val getAllHaendlerTypenUseCase: GetAllHaendlerTypenUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(HaendlerUiState())
    val uiState: StateFlow<HaendlerUiState> = _uiState.asStateFlow()

    /**
     * The pending search, kept so that a newer query or a selection can cancel it; null until the
     * first query.
     */
    private var searchJob: Job? = null

    init {
        loadHaendlerTypen()
    }

    private fun loadHaendlerTypen() {
        viewModelScope.launch {
            val typen = getAllHaendlerTypenUseCase()
            _uiState.update { it.copy(haendlerTypen = typen) }
        }
    }

    fun onStartQueryChange(query: String) {
        // A selected start is kept only while the query still equals its name, so selecting "Bonn"
        // and then typing "Bonn2" clears it.
        _uiState.update {
            it.copy(
                startQuery = query,
                selectedStart = if (query != it.selectedStart?.name) null else it.selectedStart
            )
        }
        // Cancelling the previous job means only the last query in a 300 ms pause is searched; an
        // empty query is still searched.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Debounce typing before searching
            delay(300)
            val suggestions = searchLocationsUseCase(query)
            _uiState.update { it.copy(startSuggestions = suggestions) }
        }
    }

    fun onStartSelected(ort: Ort) {
        // Cancelling first stops a pending search from refilling the suggestions that this
        // selection clears.
        searchJob?.cancel()
        _uiState.update {
            it.copy(
                selectedStart = ort,
                startQuery = ort.name,
                startSuggestions = emptyList()
            )
        }
    }

    fun onHaendlerTypSelected(typ: HaendlerTyp) {
        _uiState.update { it.copy(selectedTyp = typ) }
    }

    fun onFilterChange(filter: RouteFilter) {
        _uiState.update { it.copy(filter = filter) }
    }
}
