/*
 * Launches MainActivity under Robolectric and prints the Compose semantics tree of its first
 * screen to standard output.
 */
package de.ralratia.routenplaner

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android would, with Robolectric as its host, and prints what MainActivity's
 * screen shows. Not a test: run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Makes no assertions, so it passes whenever the activity starts.
     */
    @Test fun start() = println(rule.onRoot().printToString())
}
