/*
 * Fetches one academy's place and description on the IO dispatcher; an unknown id makes the
 * repository's first lookup throw NoSuchElementException.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.AkademieDetails
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Place and description of one academy. */
class GetAkademieDetailsUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(akademieId: Int): AkademieDetails =
        withContext(Dispatchers.IO) { repository.akademieDetails(akademieId) }
}
