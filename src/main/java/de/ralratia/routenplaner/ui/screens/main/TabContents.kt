/*
 * Builds the contents of the tabs that need one start place. Each public function maps its tab's
 * UI state and ViewModel onto the shared StartTabContent frame and supplies its own choice through
 * the auswahl slot. The search button is enabled only when every needed selection exists, and its
 * handler passes the ids and the filter flags to that tab's navigation callback.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.ralratia.routenplaner.domain.model.Akademie
import de.ralratia.routenplaner.domain.model.BankKette
import de.ralratia.routenplaner.domain.model.HaendlerTyp
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.model.Sonderfertigkeit
import de.ralratia.routenplaner.ui.components.LocationSearchField
import de.ralratia.routenplaner.ui.components.RouteFilterChips

/**
 * Bank tab: pick a start and a bank chain; the result leads to the chain's nearest branch.
 */
@Composable
fun BankContent(
    uiState: BankUiState,
    viewModel: BankViewModel,
    onNavigateToBankResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    paddingValues: PaddingValues
) = with(uiState) {
    // with(uiState) lets the state's fields be read by name below. The elvis returns leave the
    // click without navigating if a selection is null, a case that enabled already excludes. The
    // callback takes no nurLand, so that chip does not reach the search.
    StartTabContent(
        paddingValues, startQuery, startSuggestions, selectedStart, viewModel::onStartQueryChange,
        viewModel::onStartSelected, filter, viewModel::onFilterChange,
        enabled = selectedStart != null && selectedKette != null,
        onSearch = {
            val start = selectedStart ?: return@StartTabContent
            val kette = selectedKette ?: return@StartTabContent
            onNavigateToBankResult(start.ortId, kette.ketteId, filter.aventurien, filter.reichsforst, filter.mitGefaehrt, filter.ohneGebirge)
        },
    ) {
        // The chain's ketteId travels as zielOrtId and becomes the route's zielId, which the route
        // search turns into the chain's branches.
        Auswahl("Bankkette", bankKetten, selectedKette, BankKette::name, viewModel::onBankKetteSelected)
    }
}

/**
 * Horse-rental tab: only a start; the result leads to the nearest stable.
 */
@Composable
fun MietstallContent(
    uiState: MietstallUiState,
    viewModel: MietstallViewModel,
    onNavigateToMietstallResult: (startOrtId: Int, szenario3: Boolean, aventurien: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    paddingValues: PaddingValues
) = with(uiState) {
    // Only the start is required, and the auswahl slot is empty. The callback has no reichsforst
    // or nurLand, so those two chips do not reach the search and the route keeps their defaults.
    StartTabContent(
        paddingValues, startQuery, startSuggestions, selectedStart, viewModel::onStartQueryChange,
        viewModel::onStartSelected, filter, viewModel::onFilterChange,
        enabled = selectedStart != null,
        onSearch = {
            val start = selectedStart ?: return@StartTabContent
            onNavigateToMietstallResult(start.ortId, filter.szenario3, filter.aventurien, filter.mitGefaehrt, filter.ohneGebirge)
        },
    ) {}
}

/**
 * Trader tab: pick a start and a kind of trader; the result leads to the nearest such trader.
 */
@Composable
fun HaendlerContent(
    uiState: HaendlerUiState,
    viewModel: HaendlerViewModel,
    onNavigateToHaendlerResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    paddingValues: PaddingValues
) = with(uiState) {
    // Same frame as the bank tab; the search needs both a start and a trader kind.
    StartTabContent(
        paddingValues, startQuery, startSuggestions, selectedStart, viewModel::onStartQueryChange,
        viewModel::onStartSelected, filter, viewModel::onFilterChange,
        enabled = selectedStart != null && selectedTyp != null,
        onSearch = {
            val start = selectedStart ?: return@StartTabContent
            val typ = selectedTyp ?: return@StartTabContent
            onNavigateToHaendlerResult(start.ortId, typ.typId, filter.aventurien, filter.reichsforst, filter.mitGefaehrt, filter.ohneGebirge)
        },
    ) {
        // typId is sent as zielOrtId, and every place listed for that kind becomes a target.
        Auswahl("Händlerart", haendlerTypen, selectedTyp, HaendlerTyp::name, viewModel::onHaendlerTypSelected)
    }
}

/**
 * Academy tab: picking an academy loads its details; the result leads to the academy.
 */
@Composable
fun AkademieContent(
    uiState: AkademieUiState,
    viewModel: AkademieViewModel,
    onNavigateToAkademieResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    paddingValues: PaddingValues
) = with(uiState) {
    // The search needs a start and an academy, but not its loaded details.
    StartTabContent(
        paddingValues, startQuery, startSuggestions, selectedStart, viewModel::onStartQueryChange,
        viewModel::onStartSelected, filter, viewModel::onFilterChange,
        enabled = selectedStart != null && selectedAkademie != null,
        onSearch = {
            val start = selectedStart ?: return@StartTabContent
            val akademie = selectedAkademie ?: return@StartTabContent
            onNavigateToAkademieResult(start.ortId, akademie.akademieId, filter.aventurien, filter.reichsforst, filter.mitGefaehrt, filter.ohneGebirge)
        },
    ) {
        // Picking calls onAkademieSelected; the details below appear only once the state holds
        // them.
        Auswahl("Akademien", akademien, selectedAkademie, Akademie::name, viewModel::onAkademieSelected)
        // The loading text and the details are checked on their own, so both show together if the
        // state sets both.
        if (isLoadingDetails) Text("Lade Details …")
        akademieDetails?.let {
            Text("${it.akademie.name} in ${it.ort.name}", style = MaterialTheme.typography.titleSmall)
            Text(it.beschreibung)
        }
    }
}

/**
 * Sternenfall tab: pick a start and a special skill; the result leads to its nearest teacher.
 */
@Composable
fun SfContent(
    uiState: SfUiState,
    viewModel: SfViewModel,
    onNavigateToSfResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    paddingValues: PaddingValues
) = with(uiState) {
    // The button reads Lehrer suchen instead of the default. sfId goes in the zielOrtId slot, and
    // the route carries it as zielId.
    StartTabContent(
        paddingValues, startQuery, startSuggestions, selectedStart, viewModel::onStartQueryChange,
        viewModel::onStartSelected, filter, viewModel::onFilterChange,
        enabled = selectedStart != null && selectedSf != null,
        onSearch = {
            val start = selectedStart ?: return@StartTabContent
            val sf = selectedSf ?: return@StartTabContent
            onNavigateToSfResult(start.ortId, sf.sfId, filter.aventurien, filter.reichsforst, filter.mitGefaehrt, filter.ohneGebirge)
        },
        buttonText = "Lehrer suchen",
    ) {
        // The list is empty until the ViewModel's initial load finishes, so the button stays
        // disabled until then.
        Auswahl("Sonderfertigkeiten", sonderfertigkeiten, selectedSf, Sonderfertigkeit::name, viewModel::onSfSelected)
    }
}

/**
 * The frame of the tabs with one start place: the start field, the tab's own choice, the filter
 * chips and the search button, laid out as in RoutenContent.
 */
@Composable
private fun StartTabContent(
    paddingValues: PaddingValues,
    startQuery: String,
    startSuggestions: List<Ort>,
    selectedStart: Ort?,
    onStartQueryChange: (String) -> Unit,
    onStartSelected: (Ort) -> Unit,
    filter: RouteFilter,
    onFilterChange: (RouteFilter) -> Unit,
    enabled: Boolean,
    onSearch: () -> Unit,
    buttonText: String = "Route suchen",
    auswahl: @Composable ColumnScope.() -> Unit,
) {
    // Both paddings come before verticalScroll, so the insets and the margin stay fixed while the
    // content scrolls inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The field shows suggestions only while no start is selected.
        LocationSearchField("Startort", startQuery, startSuggestions, selectedStart, onStartQueryChange, onStartSelected)
        Spacer(Modifier.height(16.dp))
        // The tab's own choice sits between the start field and the filter chips, inside this
        // Column's ColumnScope.
        auswahl()
        Spacer(Modifier.height(24.dp))
        RouteFilterChips(filter, onFilterChange)
        Spacer(Modifier.height(24.dp))
        // onSearch runs only when enabled, since a disabled Button ignores clicks.
        Button(onClick = onSearch, modifier = Modifier.fillMaxWidth(), enabled = enabled) {
            Icon(Icons.Outlined.Search, contentDescription = "Suchen")
            Spacer(Modifier.width(8.dp))
            // buttonText defaults to Route suchen; only the skill tab overrides it.
            Text(buttonText)
        }
    }
}

/** One radio row per item under a title; the picked item is marked. */
@Composable
private fun <T> Auswahl(titel: String, items: List<T>, selected: T?, name: (T) -> String, onSelect: (T) -> Unit) {
    // The title has no spacing of its own; the caller's Column places it directly above the rows.
    Text(titel, style = MaterialTheme.typography.titleMedium)
    // All items are composed at once. Selection compares by equals, so with these data class items
    // an equal copy counts as picked, and null marks none.
    items.forEach { item ->
        Row(
            Modifier.fillMaxWidth().selectable(item == selected, onClick = { onSelect(item) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick null leaves the click to the row's selectable, so the row and its button act
            // as one target.
            RadioButton(selected = item == selected, onClick = null)
            Text(name(item))
        }
    }
}
