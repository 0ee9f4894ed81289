/*
 * Calls RoutenRepository.findRoute directly on the bundled data and compares the stations of each
 * route, so the search rules are checked without the UI.
 */
package de.ralratia.routenplaner

import androidx.test.core.app.ApplicationProvider
import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.RouteFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The route search's rules on the shipped data; places by id as in routenplaner.json. */
@RunWith(RobolectricTestRunner::class)
class RouteSearchTest {
    private val repository = RoutenRepository(ApplicationProvider.getApplicationContext())

    /**
     * Lists each segment's destination only, leaving out the start. An empty list means the start
     * is already a target, and null means no route.
     */
    private fun stations(start: Int, ziele: List<Int>, filter: RouteFilter = RouteFilter()) =
        repository.findRoute(start, ziele, filter)?.segments?.map { it.nach.ortId }

    @Test fun eachTravelFlagLeavesOutItsConnections() {
        // Without flags, 1 reaches 8 via 3. Each flag below forces a detour, so a connection on
        // the default route must be of the excluded kind.
        assertEquals(listOf(3, 8), stations(1, listOf(8)))
        assertEquals(listOf(2, 5, 6, 8), stations(1, listOf(8), RouteFilter(nurLand = true)))
        assertEquals(listOf(2, 3, 8), stations(1, listOf(8), RouteFilter(mitGefaehrt = true)))
        assertEquals(listOf(2, 4), stations(1, listOf(4)))
        assertEquals(listOf(2, 5, 4), stations(1, listOf(4), RouteFilter(ohneGebirge = true)))
    }

    @Test fun theNearestTargetOfAnAllowedRegionWins() {
        // From 5, target 6 is nearer than 2. Turning Reichsforst off drops 6, so 2 wins.
        assertEquals(listOf(6), stations(5, listOf(2, 6)))
        assertEquals(listOf(2), stations(5, listOf(2, 6), RouteFilter(reichsforst = false)))
    }

    @Test fun totalsAreTheSumsOfTheSegments() {
        val route = repository.findRoute(1, listOf(8), RouteFilter(nurLand = true))!!
        // 125 miles and 5.0 days are sums over the four segments 1 → 2 → 5 → 6 → 8.
        assertEquals(125, route.totalDistance)
        assertEquals(5.0, route.totalDuration, 1e-9)
    }

    @Test fun unreachableOrExcludedTargetsGiveNoRouteAndAStartAtATargetAnEmptyOne() {
        // Nur Land cannot reach 10, and Aventurien off excludes target 2.
        assertNull(stations(1, listOf(10), RouteFilter(nurLand = true)))
        assertNull(stations(1, listOf(2), RouteFilter(aventurien = false)))
        assertEquals(emptyList<Int>(), stations(3, listOf(3)))
    }
}
