/*
 * Drives MainActivity under Robolectric through each tab's form and checks the text on the result
 * screen it leads to. The helpers hold the steps every test repeats. pick types a query, moves the
 * main looper past the pause and selects a suggestion. search requires the button to be enabled
 * and clicks it. pressBack returns to the form with its inputs still set, so a test can rerun a
 * search after changing only a filter.
 */
package de.ralratia.routenplaner

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.pressBack
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each job as a user runs it, from MainActivity through a tab to its result screen. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Launches MainActivity before each test. It gives both the Compose finders and the activity
     * scenario used to recreate it.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** The use cases read the data off the main thread, so their results arrive a moment later. */
    private fun waitFor(text: String, shown: Boolean = true) = rule.waitUntil(5_000) {
        // Counts the matching nodes, so with shown false it waits until the text is gone. Passing
        // 5 seconds fails the test.
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown
    }

    /** Types into a place field, lets the 300 ms pause pass, and picks the suggestion. */
    private fun pick(field: String, query: String, ort: String) {
        // Clearing first lets pick replace an earlier choice in the same field.
        rule.onNodeWithText(field).performTextClearance()
        rule.onNodeWithText(field).performTextInput(query)
        // Advancing the main looper by 350 ms, 50 more than the pause, lets the delayed suggestion
        // query run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        waitFor(ort)
        rule.onNodeWithText(ort).performClick()
        // The content description proves a place was really chosen, not merely typed.
        rule.onNodeWithContentDescription("$field gewählt").assertExists()
    }

    private fun search(button: String = "Route suchen") {
        // Scrolls first in case the button lies outside the visible area. The enabled check makes
        // a disabled button fail the test rather than ignore the click.
        rule.onNodeWithText(button).performScrollTo().assertIsEnabled().performClick()
    }

    @Test fun startShowsTheSixTabsAndKeepsTheChosenOne() {
        rule.onNodeWithText("Routenplaner").assertExists()
        val tabs = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }
        assertEquals(listOf("Routen", "Bänke", "Mietpferde", "Händler", "Akademie", "Sternenfall"), tabs)
        rule.onNodeWithText("Händler").performClick()
        // Recreating the activity checks that the chosen tab survives and that its trader list
        // loads again.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("Händler").assertIsSelected()
        waitFor("Kräuterhändler")
    }

    /**
     * Covers search as you type: matching ignores case and finds substrings, suggestions appear
     * only after the pause and vanish when cleared, and editing a chosen field drops the choice.
     */
    @Test fun routeBetweenTwoPlacesFollowsTheFilter() {
        rule.onNodeWithText("Startort").performTextInput("FURT")
        // Before the pause has passed, no suggestion is shown.
        rule.onNodeWithText("Eichenfurt").assertDoesNotExist()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        waitFor("Eichenfurt")
        rule.onNodeWithText("Startort").performTextClearance()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        waitFor("Eichenfurt", shown = false)
        pick("Startort", "eich", "Eichenfurt")
        rule.onNodeWithText("Route suchen").assertIsNotEnabled()
        pick("Zielort", "wacht", "Falkenwacht")
        // Any typing into a chosen field drops the choice and disables the search again.
        rule.onNodeWithText("Startort").performTextInput("x")
        rule.onNodeWithContentDescription("Startort gewählt").assertDoesNotExist()
        rule.onNodeWithText("Route suchen").assertIsNotEnabled()
        pick("Startort", "eich", "Eichenfurt")
        search()
        waitFor("Eichenfurt → Weidenhain: 15 Meilen, 0.5 Tage (Pfad)")
        rule.onNodeWithText("Weidenhain → Silberau: 50 Meilen, 1.0 Tage (Fluss)").assertExists()
        rule.onNodeWithText("Gesamt: 95 Meilen, 3.0 Tage").assertExists()
        pressBack()
        rule.onNodeWithText("Nur Land").performClick().assertIsSelected()
        search()
        // With Nur Land the distance stays 95 miles but takes half a day longer, using a road leg
        // in place of the river.
        waitFor("Gesamt: 95 Meilen, 3.5 Tage")
        rule.onNodeWithText("Steinbrück → Moorbach: 40 Meilen, 1.5 Tage (Strasse)").assertExists()
    }

    @Test fun bankTabLeadsToTheNearestBranchOfTheChain() {
        rule.onNodeWithText("Bänke").performClick()
        waitFor("Greifenbank")
        rule.onNodeWithText("Silbermünz-Kontor").assertExists()
        pick("Startort", "moor", "Moorbach")
        // A start alone is not enough; a bank chain must be chosen too.
        rule.onNodeWithText("Route suchen").assertIsNotEnabled()
        rule.onNodeWithText("Greifenbank").performClick()
        search()
        waitFor("Moorbach → Falkenwacht: 25 Meilen, 1.0 Tage (Strasse)")
    }

    @Test fun mietstallTabLeadsToTheNearestStable() {
        rule.onNodeWithText("Mietpferde").performClick()
        rule.onNodeWithText("Route suchen").assertIsNotEnabled()
        pick("Startort", "eich", "Eichenfurt")
        search()
        waitFor("Eichenfurt → Steinbrück: 30 Meilen, 1.0 Tage (Strasse)")
        rule.onNodeWithText("Gesamt: 30 Meilen, 1.0 Tage").assertExists()
    }

    @Test fun haendlerTabLeadsToTheNearestTraderOfTheKind() {
        rule.onNodeWithText("Händler").performClick()
        waitFor("Waffenschmied")
        rule.onNodeWithText("Tuchhändler").assertExists()
        pick("Startort", "moor", "Moorbach")
        rule.onNodeWithText("Route suchen").assertIsNotEnabled()
        rule.onNodeWithText("Waffenschmied").performClick()
        search()
        waitFor("Moorbach → Kaltenberg: 35 Meilen, 1.5 Tage (Strasse)")
    }

    @Test fun akademieTabShowsDetailsAndLeadsToTheAcademy() {
        rule.onNodeWithText("Akademie").performClick()
        waitFor("Schule des Windes")
        pick("Startort", "stein", "Steinbrück")
        // Choosing the academy both shows its details and enables the search.
        rule.onNodeWithText("Route suchen").assertIsNotEnabled()
        rule.onNodeWithText("Akademie der Sterne").performClick()
        waitFor("Akademie der Sterne in Kaltenberg")
        rule.onNodeWithText("Sternkunde und Zeitrechnung, hoch über dem Pass.").assertExists()
        search()
        waitFor("Steinbrück → Kaltenberg: 20 Meilen, 1.0 Tage (Strasse)")
    }

    /**
     * Covers a found teacher, an error for a skill nobody teaches, no reachable teacher, and a
     * start already at the teacher's place.
     */
    @Test fun sternenfallTabShowsEachResultState() {
        rule.onNodeWithText("Sternenfall").performClick()
        waitFor("Sternenlauf")
        pick("Startort", "eich", "Eichenfurt")
        rule.onNodeWithText("Lehrer suchen").assertIsNotEnabled()
        rule.onNodeWithText("Sternenlauf").performClick()
        search("Lehrer suchen")
        waitFor("Meisterin Ilvana lehrt Sternenlauf in Weidenhain.")
        rule.onNodeWithText("Eichenfurt → Weidenhain: 15 Meilen, 0.5 Tage (Pfad)").assertExists()
        pressBack()
        rule.onNodeWithText("Wolkenlesen").performClick()
        search("Lehrer suchen")
        waitFor("Fehler: Niemand lehrt Wolkenlesen.")
        pressBack()
        rule.onNodeWithText("Sternenlauf").performClick()
        // Both region toggles flip here. The second click on Aventurien below undoes only that
        // one, while Reichsforst stays flipped.
        rule.onNodeWithText("Aventurien").performClick()
        rule.onNodeWithText("Reichsforst").performClick()
        search("Lehrer suchen")
        waitFor("Kein Lehrer erreichbar.")
        pressBack()
        rule.onNodeWithText("Aventurien").performClick()
        pick("Startort", "weiden", "Weidenhain")
        search("Lehrer suchen")
        waitFor("Meisterin Ilvana lehrt Sternenlauf hier in Weidenhain.")
    }
}
