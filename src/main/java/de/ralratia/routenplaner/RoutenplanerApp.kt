/*
 * Application class that starts Hilt's dependency injection for the whole app.
 */
package de.ralratia.routenplaner

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RoutenplanerApp : Hilt_RoutenplanerApp()
