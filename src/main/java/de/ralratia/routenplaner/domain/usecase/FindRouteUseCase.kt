/*
 * Turns a destination kind and an id into the list of target places and hands them, with the
 * filter, to the repository's route search on the IO dispatcher.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.RouteFilter
import de.ralratia.routenplaner.domain.model.RouteResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The fastest route from the start to a destination of one kind: "ort" the place zielId,
 * "bank" the nearest branch of chain zielId, "haendler" the nearest trader of kind zielId,
 * "mietstall" the nearest horse-rental stable, "akademie" the academy zielId. Null: no route.
 */
class FindRouteUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(zielArt: String, startOrtId: Int, zielId: Int, filter: RouteFilter): RouteResult? =
        withContext(Dispatchers.IO) {
            // An id missing from its list makes first throw NoSuchElementException. mietstall
            // ignores zielId, and any kind not named here, ort included, treats zielId as a place
            // id.
            val zielOrte = when (zielArt) {
                "bank" -> repository.bankKetten.first { it.ketteId == zielId }.filialen
                "haendler" -> repository.haendlerTypen.first { it.typId == zielId }.orte
                "mietstall" -> repository.mietstaelle
                "akademie" -> listOf(repository.akademien.first { it.akademieId == zielId }.ortId)
                else -> listOf(zielId)
            }
            repository.findRoute(startOrtId, zielOrte, filter)
        }
}
