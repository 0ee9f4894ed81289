/*
 * Renders the result destinations from their ViewModels' state flows, collected with lifecycle
 * awareness so collection pauses while the screen is not at least started. Both screens share the
 * scrolling column and the route listing. The route screen checks loading before error before
 * result, and the skill screen branches on the kind of state.
 */
package de.ralratia.routenplaner.ui.screens.result

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.ralratia.routenplaner.domain.model.RouteResult

/** The route to a place, bank, trader, stable or academy. */
@Composable
fun RouteResultScreen(viewModel: RouteResultViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ResultColumn {
        when {
            uiState.isLoading -> Text("Route wird berechnet …")
            // An error outranks a result; a null result without an error means the search found no
            // route.
            uiState.error != null -> Text("Fehler: ${uiState.error}")
            else -> uiState.result?.let { RouteDetails(it) } ?: Text("Keine Route gefunden.")
        }
    }
}

/** The nearest teacher of a special skill and the route to them. */
@Composable
fun SfResultScreen(viewModel: SfResultViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ResultColumn {
        // Loading and NoRoute are matched by equality and the other states by type; state is a
        // local, so the smart casts hold.
        when (val state = uiState) {
            SfResultUiState.Loading -> Text("Lehrer wird gesucht …")
            is SfResultUiState.Success -> {
                Text("${state.result.lehrer.name} lehrt ${state.result.sonderfertigkeit.name} in ${state.result.lehrer.ort.name}.")
                RouteDetails(state.result.route)
            }
            SfResultUiState.NoRoute -> Text("Kein Lehrer erreichbar.")
            is SfResultUiState.AlreadyAtLehrer -> Text("${state.lehrerName} lehrt ${state.sfName} hier in ${state.ortName}.")
            is SfResultUiState.Error -> Text("Fehler: ${state.message}")
        }
    }
}

@Composable
private fun ResultColumn(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    content = content,
)

/** One line per segment, then the totals. */
@Composable
private fun RouteDetails(route: RouteResult) {
    // Happens when the start is itself a target; the totals line still follows, showing 0 Meilen.
    if (route.segments.isEmpty()) Text("Der Start ist schon das Ziel.")
    route.segments.forEach {
        // Distance and duration print as stored, so a leg of 1.5 days reads as 1.5 Tage.
        Text("${it.von.name} → ${it.nach.name}: ${it.distance} Meilen, ${it.duration} Tage (${it.art})")
    }
    // The totals come from the result, not from summing here.
    Text("Gesamt: ${route.totalDistance} Meilen, ${route.totalDuration} Tage", fontWeight = FontWeight.Bold)
}
