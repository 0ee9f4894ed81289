/*
 * Runs the route search once, when the view model is created, and publishes the outcome through
 * uiState. The int and routeFilter helpers convert the navigation arguments from text, and
 * SfResultViewModel uses them as well. The state starts as loading and is then replaced once, by
 * either a route or an error message.
 */
package de.ralratia.routenplaner.ui.screens.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.usecase.FindRouteUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Searches the route that the navigation arguments describe: zielArt, startOrtId, zielId and the
 * filter flags.
 */
@HiltViewModel
class RouteResultViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    findRouteUseCase: FindRouteUseCase,
) : ViewModel() {

    /**
     * Only this class writes the state; screens see the read-only uiState below.
     */
    private val _uiState = MutableStateFlow(RouteResultUiState())
    val uiState: StateFlow<RouteResultUiState> = _uiState.asStateFlow()

    init {
        // Running in viewModelScope cancels the search when the view model is cleared.
        viewModelScope.launch {
            _uiState.value = try {
                // A missing zielArt becomes an empty string, while a missing or non-numeric id
                // makes int throw here, inside the try.
                val route = findRouteUseCase(
                    savedStateHandle.get<String>("zielArt").orEmpty(), savedStateHandle.int("startOrtId"),
                    savedStateHandle.int("zielId"), savedStateHandle.routeFilter(),
                )
                // route may be null. The state is then finished and holds neither a result nor an
                // error.
                RouteResultUiState(isLoading = false, result = route)
            } catch (e: Exception) {
                // Any exception ends loading with its message, or with its toString when the
                // message is null.
                RouteResultUiState(isLoading = false, error = e.message ?: e.toString())
            }
        }
    }
}

/** Navigation arguments arrive as text. */
internal fun SavedStateHandle.int(name: String): Int = get<String>(name)!!.toInt()

/**
 * Each flag is true only when its argument reads "true" in any letter case. A missing argument
 * gives false.
 */
internal fun SavedStateHandle.routeFilter() = RouteFilter(
    nurLand = get<String>("nurLand").toBoolean(),
    mitGefaehrt = get<String>("mitGefaehrt").toBoolean(),
    ohneGebirge = get<String>("ohneGebirge").toBoolean(),
    aventurien = get<String>("aventurien").toBoolean(),
    reichsforst = get<String>("reichsforst").toBoolean(),
    szenario3 = get<String>("szenario3").toBoolean(),
)
