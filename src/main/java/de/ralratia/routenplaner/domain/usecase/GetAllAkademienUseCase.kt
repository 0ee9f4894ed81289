/*
 * Returns the repository's academy list on the IO dispatcher, so a first call that parses the
 * asset stays off the main thread.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.Akademie
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** All academies. */
class GetAllAkademienUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(): List<Akademie> = withContext(Dispatchers.IO) { repository.akademien }
}
