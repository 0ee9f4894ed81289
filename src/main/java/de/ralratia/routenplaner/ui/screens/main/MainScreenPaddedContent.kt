/*
 * Renders the main screen's padded area by choosing one tab's content from the shared selected-tab
 * index. The class holds a view model, a result-navigation callback and an observed UI state for
 * each tab. invoke reads the index, maps it to a MainTab entry, and passes that tab's current
 * state, view model, callback and the scaffold padding to its content composable.
 */
package de.ralratia.routenplaner.ui.screens.main

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

/**
 * Content of the padded region of the main screen.
 *
 * Holds the view models, navigation callbacks and observed UI states of all tabs
 * and shows the content of the currently selected tab.
 */
class MainScreenPaddedContent(
    private val viewModel: MainViewModel,
    private val onNavigateToResult: (Int, Int, Boolean, Boolean, Boolean) -> Unit,
    private val bankViewModel: BankViewModel,
    private val onNavigateToBankResult: (Int, Int, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val haendlerViewModel: HaendlerViewModel,
    private val onNavigateToHaendlerResult: (Int, Int, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val mietstallViewModel: MietstallViewModel,
    private val onNavigateToMietstallResult: (Int, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val akademieViewModel: AkademieViewModel,
    private val onNavigateToAkademieResult: (Int, Int, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val sfViewModel: SfViewModel,
    private val onNavigateToSfResult: (Int, Int, Boolean, Boolean, Boolean, Boolean) -> Unit,
    private val selectedTabIndex: MutableIntState,
    private val uiState: State<MainUiState>,
    private val bankUiState: State<BankUiState>,
    private val haendlerUiState: State<HaendlerUiState>,
    private val mietstallUiState: State<MietstallUiState>,
    private val akademieUiState: State<AkademieUiState>,
    private val sfUiState: State<SfUiState>,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading intValue during composition recomposes this call when the tab index changes. The
        // index must lie in 0 until MainTab.entries.size, or the lookup throws
        // IndexOutOfBoundsException.
        val tab = MainTab.entries[selectedTabIndex.intValue]
        // This when has no else branch, so every MainTab entry needs its own branch.
        when (tab) {
            // Each branch reads only its own tab's State.value, so state changes in unselected
            // tabs do not recompose this call.
            MainTab.ROUTEN -> RoutenContent(
                uiState.value, viewModel, onNavigateToResult, padding,
            )
            MainTab.BANKEN -> BankContent(
                bankUiState.value, bankViewModel, onNavigateToBankResult, padding,
            )
            MainTab.HAENDLER -> HaendlerContent(
                haendlerUiState.value, haendlerViewModel, onNavigateToHaendlerResult, padding,
            )
            // Unlike the other result callbacks, this one takes a single Int before its Boolean
            // flags.
            MainTab.MIETSTALL -> MietstallContent(
                mietstallUiState.value, mietstallViewModel, onNavigateToMietstallResult, padding,
            )
            MainTab.AKADEMIEN -> AkademieContent(
                akademieUiState.value, akademieViewModel, onNavigateToAkademieResult, padding,
            )
            MainTab.SF -> SfContent(
                sfUiState.value, sfViewModel, onNavigateToSfResult, padding,
            )
        }
    }
}
