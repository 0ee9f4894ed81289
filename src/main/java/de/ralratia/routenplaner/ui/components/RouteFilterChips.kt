/*
 * Shows the six RouteFilter flags as toggle chips and leaves the state to the caller, who gets a
 * whole new filter on each click.
 */
package de.ralratia.routenplaner.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.ralratia.routenplaner.domain.model.RouteFilter

/**
 * One chip per filter flag; a click hands on the filter with that flag toggled.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RouteFilterChips(filter: RouteFilter, onFilterChange: (RouteFilter) -> Unit) {
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each triple holds the label, the flag's current value and a copy with only that flag
        // inverted, all built from this composition's filter. From the default filter, tapping
        // Aventurien hands on aventurien false with every other flag unchanged.
        listOf(
            Triple("Nur Land", filter.nurLand, filter.copy(nurLand = !filter.nurLand)),
            Triple("Mit Gefährt", filter.mitGefaehrt, filter.copy(mitGefaehrt = !filter.mitGefaehrt)),
            Triple("Ohne Gebirge", filter.ohneGebirge, filter.copy(ohneGebirge = !filter.ohneGebirge)),
            Triple("Aventurien", filter.aventurien, filter.copy(aventurien = !filter.aventurien)),
            Triple("Reichsforst", filter.reichsforst, filter.copy(reichsforst = !filter.reichsforst)),
            Triple("Szenario 3", filter.szenario3, filter.copy(szenario3 = !filter.szenario3)),
        ).forEach { (label, selected, toggled) ->
            FilterChip(selected = selected, onClick = { onFilterChange(toggled) }, label = { Text(label) })
        }
    }
}
