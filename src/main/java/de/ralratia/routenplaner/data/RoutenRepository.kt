/*
 * Turns the JSON asset into domain objects and runs a shortest-duration search over them. Every
 * list is a lazy property built from the one parsed json object, so the asset is read on the first
 * access of any of them. findRoute combines the mirrored segments with the filter and the places'
 * regions, while the use cases choose the target places.
 */
package de.ralratia.routenplaner.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import de.ralratia.routenplaner.domain.model.Akademie
import de.ralratia.routenplaner.domain.model.AkademieDetails
import de.ralratia.routenplaner.domain.model.BankKette
import de.ralratia.routenplaner.domain.model.HaendlerTyp
import de.ralratia.routenplaner.domain.model.Ort
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.model.RouteResult
import de.ralratia.routenplaner.domain.model.RouteSegment
import de.ralratia.routenplaner.domain.model.SfLehrer
import de.ralratia.routenplaner.domain.model.Sonderfertigkeit
import java.util.PriorityQueue
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject

/**
 * Places, connections and destinations from the asset routenplaner.json, read on first use, and
 * the route search over them. Callers run it off the main thread.
 */
@Singleton
class RoutenRepository @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still read the asset only
     * once.
     */
    private val json by lazy {
        JSONObject(context.assets.open("routenplaner.json").bufferedReader().use { it.readText() })
    }

    /**
     * Kept in asset order; ort() returns the first entry with a matching id.
     */
    val orte by lazy { json.objects("orte") { Ort(it.getInt("id"), it.getString("name"), it.getString("region")) } }

    /** Every connection in both directions. */
    private val segmente by lazy {
        // The asset lists each connection once; the copy with von and nach swapped lets every leg
        // be walked both ways. An unknown place id fails here on first access.
        json.objects("verbindungen") {
            RouteSegment(
                ort(it.getInt("von")), ort(it.getInt("nach")), it.getInt("meilen"), it.getDouble("tage"),
                it.getString("art"), it.getBoolean("gebirge"),
            )
        }.flatMap { listOf(it, it.copy(von = it.nach, nach = it.von)) }
    }

    val bankKetten by lazy {
        json.objects("bankKetten") { BankKette(it.getInt("id"), it.getString("name"), it.getJSONArray("filialen").ints()) }
    }

    val haendlerTypen by lazy {
        json.objects("haendlerTypen") { HaendlerTyp(it.getInt("id"), it.getString("name"), it.getJSONArray("orte").ints()) }
    }

    val mietstaelle by lazy { json.getJSONArray("mietstaelle").ints() }

    val akademien by lazy { json.objects("akademien") { Akademie(it.getInt("id"), it.getString("name"), it.getInt("ort")) } }

    val sonderfertigkeiten by lazy {
        json.objects("sonderfertigkeiten") { sf ->
            val lehrer = sf.objects("lehrer") { SfLehrer(it.getString("name"), ort(it.getInt("ort"))) }
            Sonderfertigkeit(sf.getInt("id"), sf.getString("name"), lehrer)
        }
    }

    fun ort(ortId: Int): Ort = orte.first { it.ortId == ortId }

    fun akademieDetails(akademieId: Int): AkademieDetails {
        val akademie = akademien.first { it.akademieId == akademieId }
        // The description is not part of Akademie, so it is looked up again by id in the raw
        // akademien array.
        val beschreibung = json.objects("akademien") { it }.first { it.getInt("id") == akademieId }.getString("beschreibung")
        return AkademieDetails(akademie, ort(akademie.ortId), beschreibung)
    }

    /**
     * The fastest route by duration from the start to the nearest of the target places whose
     * region the filter allows, over the connections that the filter leaves; null when none is
     * reachable. A start that is a target gives a route without segments.
     */
    fun findRoute(startOrtId: Int, zielOrtIds: Collection<Int>, filter: RouteFilter): RouteResult? {
        // Maps each region name to whether the filter allows it; a place whose region is not one
        // of these three keys is never a target.
        val regionen = mapOf("aventurien" to filter.aventurien, "reichsforst" to filter.reichsforst, "szenario3" to filter.szenario3)
        // Example: with reichsforst false, a bank branch in a reichsforst place is dropped, and
        // the search runs on toward branches elsewhere.
        val ziele = zielOrtIds.filter { regionen[ort(it).region] == true }.toSet()
        // nurLand drops river and lake legs, mitGefaehrt drops paths and ohneGebirge drops
        // mountain legs; a flag can only remove segments.
        val nutzbar = segmente.filterNot {
            filter.nurLand && (it.art == "Fluss" || it.art == "See") ||
                filter.mitGefaehrt && it.art == "Pfad" ||
                filter.ohneGebirge && it.gebirge
        }
        val dauer = mutableMapOf(startOrtId to 0.0)
        // The segment by which each place is reached fastest so far
        val ankunft = mutableMapOf<Int, RouteSegment>()
        // Entries are (days, place) pairs. A place may be queued several times, and only the entry
        // that matches its best known duration counts.
        val offen = PriorityQueue<Pair<Double, Int>>(compareBy { it.first })
        offen.add(0.0 to startOrtId)
        while (offen.isNotEmpty()) {
            val (tage, ortId) = offen.poll()
            // Skips a stale queue entry whose place was later reached faster.
            if (tage > dauer.getValue(ortId)) continue
            // The first target polled has the smallest duration of all targets, since no queued
            // entry can be shorter.
            if (ortId in ziele) {
                // Walks the arrival segments back until it reaches a place without one, the start,
                // then reverses them into travel order; when the start itself is a target, the
                // chain is empty.
                val segments = generateSequence(ankunft[ortId]) { ankunft[it.von.ortId] }.toList().reversed()
                return RouteResult(segments, tage, segments.sumOf { it.distance })
            }
            for (segment in nutzbar.filter { it.von.ortId == ortId }) {
                val neu = tage + segment.duration
                // An unseen place counts as infinitely far; on a tie the earlier arrival segment
                // is kept.
                if (neu < (dauer[segment.nach.ortId] ?: Double.MAX_VALUE)) {
                    dauer[segment.nach.ortId] = neu
                    ankunft[segment.nach.ortId] = segment
                    offen.add(neu to segment.nach.ortId)
                }
            }
        }
        return null
    }

    private fun <T> JSONObject.objects(name: String, map: (JSONObject) -> T): List<T> =
        getJSONArray(name).let { array -> List(array.length()) { map(array.getJSONObject(it)) } }

    private fun JSONArray.ints(): List<Int> = List(length()) { getInt(it) }
}
