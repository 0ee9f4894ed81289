/*
 * Builds the app's start screen: a top bar with six tabs, each tab showing one search form backed
 * by its own Hilt-provided view model. MainScreen collects every view model's uiState, keeps the
 * chosen tab index in saveable state, and hands the matching state, view model, navigation
 * callback and scaffold padding to one content composable. RoutenContent is the form for the first
 * tab. Its two location fields and a filter row report to MainViewModel through method references,
 * and its button passes the selected place ids and filter flags to the navigation callback. The
 * screen leaves the actual navigation to its caller.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.ralratia.routenplaner.ui.components.LocationSearchField
import de.ralratia.routenplaner.ui.components.RouteFilterChips

/**
 * Each onNavigateTo callback receives only ids and flags, so the caller decides the destination.
 * The view model parameters default to hiltViewModel(), so a caller can pass its own instances
 * instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    onNavigateToResult: (startOrtId: Int, zielOrtId: Int, nurLand: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    onNavigateToBankResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    onNavigateToHaendlerResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    onNavigateToMietstallResult: (startOrtId: Int, szenario3: Boolean, aventurien: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    onNavigateToAkademieResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    onNavigateToSfResult: (startOrtId: Int, zielOrtId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    mainViewModel: MainViewModel = hiltViewModel(),
    bankViewModel: BankViewModel = hiltViewModel(),
    haendlerViewModel: HaendlerViewModel = hiltViewModel(),
    mietstallViewModel: MietstallViewModel = hiltViewModel(),
    akademieViewModel: AkademieViewModel = hiltViewModel(),
    sfViewModel: SfViewModel = hiltViewModel()
) {
    // All six states are collected on every composition, not just the visible tab's.
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val mainUiState by mainViewModel.uiState.collectAsStateWithLifecycle()
    val bankUiState by bankViewModel.uiState.collectAsStateWithLifecycle()
    val haendlerUiState by haendlerViewModel.uiState.collectAsStateWithLifecycle()
    val mietstallUiState by mietstallViewModel.uiState.collectAsStateWithLifecycle()
    val akademieUiState by akademieViewModel.uiState.collectAsStateWithLifecycle()
    val sfUiState by sfViewModel.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the tab across configuration changes and saved-state restoration, and
    // 0 opens the Routen tab. The indices 0 to 5 must stay in step with the Tab order below and
    // with the when branches in the content lambda.
    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

    Scaffold(
        topBar = {
            Column {
                // The title row puts a 32dp map icon and the app name side by side. The bar uses
                // the primaryContainer colour pair so the title contrasts with its background.
                TopAppBar(
                    title = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Outlined.Map,
                                contentDescription = "Routenplaner",
                                modifier = Modifier.size(32.dp)
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Text("Routenplaner")
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                )
                // Each Tab's onClick writes its own index into selectedTabIndex. That write
                // recomposes the screen, which moves the indicator and swaps the content below.
                // Clicking the tab that is already selected writes the same value again.
                TabRow(selectedTabIndex = selectedTabIndex) {
                    Tab(
                        selected = selectedTabIndex == 0,
                        onClick = { selectedTabIndex = 0 },
                        text = { Text("Routen") }
                    )
                    Tab(
                        selected = selectedTabIndex == 1,
                        onClick = { selectedTabIndex = 1 },
                        text = { Text("Bänke") }
                    )
                    Tab(
                        selected = selectedTabIndex == 2,
                        onClick = { selectedTabIndex = 2 },
                        text = { Text("Mietpferde") }
                    )
                    Tab(
                        selected = selectedTabIndex == 3,
                        onClick = { selectedTabIndex = 3 },
                        text = { Text("Händler") }
                    )
                    Tab(
                        selected = selectedTabIndex == 4,
                        onClick = { selectedTabIndex = 4 },
                        text = { Text("Akademie") }
                    )
                    Tab(
                        selected = selectedTabIndex == 5,
                        onClick = { selectedTabIndex = 5 },
                        text = { Text("Sternenfall") }
                    )
                }
            }
        }
    ) { padding ->
        // Content of the selected tab
        when (selectedTabIndex) {
            // Each branch forwards the scaffold padding so its content starts below the top bar
            // and tab row. The when has no else branch, so an index outside 0 to 5 would show an
            // empty body.
            0 -> RoutenContent(mainUiState, mainViewModel, onNavigateToResult, padding)
            1 -> BankContent(bankUiState, bankViewModel, onNavigateToBankResult, padding)
            2 -> MietstallContent(mietstallUiState, mietstallViewModel, onNavigateToMietstallResult, padding)
            3 -> HaendlerContent(haendlerUiState, haendlerViewModel, onNavigateToHaendlerResult, padding)
            4 -> AkademieContent(akademieUiState, akademieViewModel, onNavigateToAkademieResult, padding)
            5 -> SfContent(sfUiState, sfViewModel, onNavigateToSfResult, padding)
        }
    }
}

/**
 * Takes state and view model from MainScreen rather than obtaining them itself. The form therefore
 * shares the MainViewModel instance that MainScreen collects from.
 */
@Composable
fun RoutenContent(
    uiState: MainUiState,
    viewModel: MainViewModel,
    onNavigateToResult: (startOrtId: Int, zielOrtId: Int, nurLand: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean) -> Unit,
    paddingValues: PaddingValues
) {
    // The modifier order matters. Scaffold padding comes first, then a 16dp margin, then
    // verticalScroll, so the scrolling area lies inside both paddings and the fields stay
    // reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        // The query, suggestions and selection all come from uiState. Typing goes to
        // onStartQueryChange and a pick goes to onStartSelected. The field shows changes only
        // after the view model updates its state and the new uiState recomposes this form.
        LocationSearchField(
            label = "Startort",
            query = uiState.startQuery,
            suggestions = uiState.startSuggestions,
            selectedLocation = uiState.selectedStart,
            onQueryChange = viewModel::onStartQueryChange,
            onLocationSelected = viewModel::onStartSelected
        )

        Spacer(Modifier.height(16.dp))

        // Works like the Startort field but reads and writes the Ziel side of the same state.
        LocationSearchField(
            label = "Zielort",
            query = uiState.zielQuery,
            suggestions = uiState.zielSuggestions,
            selectedLocation = uiState.selectedZiel,
            onQueryChange = viewModel::onZielQueryChange,
            onLocationSelected = viewModel::onZielSelected
        )

        Spacer(Modifier.height(24.dp))

        // The chips show uiState.filter and send every change to onFilterChange. The three flags
        // read at search time therefore reflect the last change the view model accepted.
        RouteFilterChips(
            filter = uiState.filter,
            onFilterChange = viewModel::onFilterChange
        )

        Spacer(Modifier.height(24.dp))

        // The button is enabled only when both a start and a destination are selected. The onClick
        // still guards with an elvis return, so a click with a missing selection does nothing. For
        // example, a chosen start with a null Ziel leaves the button disabled and the callback
        // uncalled.
        Button(
            onClick = {
                val start = uiState.selectedStart ?: return@Button
                val ziel = uiState.selectedZiel ?: return@Button
                onNavigateToResult(start.ortId, ziel.ortId, uiState.filter.nurLand, uiState.filter.mitGefaehrt, uiState.filter.ohneGebirge)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = uiState.selectedStart != null && uiState.selectedZiel != null
        ) {
            // The contentDescription lets accessibility services announce the icon, although the
            // button's text already names the action.
            Icon(Icons.Outlined.Search, contentDescription = "Suchen")
            Spacer(Modifier.width(8.dp))
            Text("Route suchen")
        }
    }
}
