/*
 * Runs one route search toward all teachers' places at once, then names the teacher at the place
 * where the route ends.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.model.SfRouteResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The route to the nearest teacher of a special skill; null when no teacher is reachable. Fails
 * when nobody teaches the skill.
 */
class FindSfLehrerUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(startOrtId: Int, sfId: Int, filter: RouteFilter): SfRouteResult? =
        withContext(Dispatchers.IO) {
            val sf = repository.sonderfertigkeiten.first { it.sfId == sfId }
            check(sf.lehrer.isNotEmpty()) { "Niemand lehrt ${sf.name}." }
            repository.findRoute(startOrtId, sf.lehrer.map { it.ort.ortId }, filter)?.let { route ->
                val ortId = route.segments.lastOrNull()?.nach?.ortId ?: startOrtId
                SfRouteResult(route, sf.lehrer.first { it.ort.ortId == ortId }, sf)
            }
        }
}
