/*
 * Returns the trader kinds with their places on the IO dispatcher, so a first access that parses
 * the asset stays off the main thread.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.HaendlerTyp
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** All kinds of traders. */
class GetAllHaendlerTypenUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(): List<HaendlerTyp> = withContext(Dispatchers.IO) { repository.haendlerTypen }
}
