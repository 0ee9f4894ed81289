/*
 * Hosts the app's single Compose hierarchy and maps every search on the main screen to one
 * parameterised result route. Each MainScreen callback ends in the local navigate, which writes
 * the destination kind, the ids and all six filter flags into the path. The result destination
 * reads only the kind to pick its screen.
 */
package de.ralratia.routenplaner

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.ui.screens.main.MainScreen
import de.ralratia.routenplaner.ui.screens.result.RouteResultScreen
import de.ralratia.routenplaner.ui.screens.result.SfResultScreen

/**
 * Hilt's entry point lets the screens obtain injected ViewModels through hiltViewModel().
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { RoutenplanerNavHost() } }
    }
}

/**
 * MainScreen, and one result destination for its six callbacks: the route carries the kind of
 * destination, the start, the tab's selection and all filter flags; a flag that a callback does
 * not pass keeps its default.
 */
@Composable
fun RoutenplanerNavHost() {
    val navController = rememberNavController()
    // Flags are written as Boolean text in RouteFilter's own order, which must match the
    // placeholders below; navigate("ort", 5, 9, RouteFilter(nurLand = true)) yields
    // result/ort/5/9/true/false/false/true/true/true.
    fun navigate(zielArt: String, startOrtId: Int, zielId: Int, filter: RouteFilter) = navController.navigate(
        "result/$zielArt/$startOrtId/$zielId/${filter.nurLand}/${filter.mitGefaehrt}/${filter.ohneGebirge}/" +
            "${filter.aventurien}/${filter.reichsforst}/${filter.szenario3}"
    )
    // Builds the six-argument callback shared by the bank, trader, academy and skill searches; it
    // takes no nurLand, so that flag stays false for them.
    fun regional(zielArt: String) = { startOrtId: Int, zielId: Int, aventurien: Boolean, reichsforst: Boolean, mitGefaehrt: Boolean, ohneGebirge: Boolean ->
        navigate(zielArt, startOrtId, zielId, RouteFilter(mitGefaehrt = mitGefaehrt, ohneGebirge = ohneGebirge, aventurien = aventurien, reichsforst = reichsforst))
    }
    NavHost(navController, startDestination = "main") {
        composable("main") {
            // The stable search passes 0 as zielId because the nearest stable needs no target id;
            // it passes no reichsforst, so that flag keeps its default true.
            MainScreen(
                onNavigateToResult = { startOrtId, zielOrtId, nurLand, mitGefaehrt, ohneGebirge ->
                    navigate("ort", startOrtId, zielOrtId, RouteFilter(nurLand = nurLand, mitGefaehrt = mitGefaehrt, ohneGebirge = ohneGebirge))
                },
                onNavigateToBankResult = regional("bank"),
                onNavigateToHaendlerResult = regional("haendler"),
                onNavigateToMietstallResult = { startOrtId, szenario3, aventurien, mitGefaehrt, ohneGebirge ->
                    navigate("mietstall", startOrtId, 0, RouteFilter(mitGefaehrt = mitGefaehrt, ohneGebirge = ohneGebirge, aventurien = aventurien, szenario3 = szenario3))
                },
                onNavigateToAkademieResult = regional("akademie"),
                onNavigateToSfResult = regional("sf"),
            )
        }
        // Nine path segments, all read as strings since no argument types are declared.
        composable("result/{zielArt}/{startOrtId}/{zielId}/{nurLand}/{mitGefaehrt}/{ohneGebirge}/{aventurien}/{reichsforst}/{szenario3}") {
            // Only zielArt is read here; any value other than sf, including ort, bank, haendler,
            // mietstall and akademie, gets the general route screen.
            if (it.arguments?.getString("zielArt") == "sf") SfResultScreen() else RouteResultScreen()
        }
    }
}
