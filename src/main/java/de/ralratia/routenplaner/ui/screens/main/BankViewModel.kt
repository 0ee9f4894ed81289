/*
 * Holds the state of a screen where the user picks a start place, a bank chain and a route filter,
 * and exposes it as a read-only StateFlow. Bank chains load once when the model is created. Each
 * edit to the start text updates the state at once and then starts a delayed suggestion search
 * that replaces any earlier one. Picking a suggestion cancels the pending search and sets the
 * query text to the place's name.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.model.BankKette
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.usecase.GetAllBankKettenUseCase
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
class BankViewModel @Inject constructor(
    private val searchLocationsUseCase: SearchLocationsUseCase,
    private val getAllBankKettenUseCase: GetAllBankKettenUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(BankUiState())
    val uiState: StateFlow<BankUiState> = _uiState.asStateFlow()

    /**
     * At most one suggestion search is pending at a time, because both query edits and selection
     * cancel it before anything else happens.
     */
    private var searchJob: Job? = null

    init {
        loadBankKetten()
    }

    private fun loadBankKetten() {
        viewModelScope.launch {
            val ketten = getAllBankKettenUseCase()
            _uiState.update { it.copy(bankKetten = ketten) }
        }
    }

    fun onStartQueryChange(query: String) {
        _uiState.update {
            it.copy(
                startQuery = query,
                // Keep the selected start only while the text still matches its name
                selectedStart = if (query == it.selectedStart?.name) it.selectedStart else null,
            )
        }
        // Cancelling before relaunching makes the delay act as a debounce: typing "Ber" and then
        // "Berl" within 300 ms searches only "Berl".
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // Debounce typing before searching
            delay(300)
            val suggestions = searchLocationsUseCase(query)
            _uiState.update { it.copy(startSuggestions = suggestions) }
        }
    }

    fun onStartSelected(ort: Ort) {
        // Without this cancel, a search that was still waiting could fill the suggestions again
        // after they were cleared below.
        searchJob?.cancel()
        _uiState.update {
            it.copy(
                startQuery = ort.name,
                startSuggestions = emptyList(),
                selectedStart = ort,
            )
        }
    }

    fun onBankKetteSelected(kette: BankKette) {
        _uiState.update { it.copy(selectedKette = kette) }
    }

    fun onFilterChange(filter: RouteFilter) {
        _uiState.update { it.copy(filter = filter) }
    }
}
