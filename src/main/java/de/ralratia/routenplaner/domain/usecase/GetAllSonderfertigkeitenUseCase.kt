/*
 * Returns the special skills with their resolved teacher places on the IO dispatcher, where a
 * first access that parses the asset stays off the main thread.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.Sonderfertigkeit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** All special skills with their teachers. */
class GetAllSonderfertigkeitenUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(): List<Sonderfertigkeit> = withContext(Dispatchers.IO) { repository.sonderfertigkeiten }
}
