/*
 * Filters the repository's places by name on the IO dispatcher.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.Ort
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Places whose name contains the query, ignoring case; blank text matches none. */
class SearchLocationsUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(query: String): List<Ort> = withContext(Dispatchers.IO) {
        // Blankness is checked before trimming, and then the trimmed text is matched: "  Gar "
        // searches for Gar, while "   " returns an empty list without scanning.
        if (query.isBlank()) emptyList() else repository.orte.filter { it.name.contains(query.trim(), ignoreCase = true) }
    }
}
