/*
 * Returns the bank chains on the IO dispatcher, where a first access that parses the asset stays
 * off the main thread.
 */
package de.ralratia.routenplaner.domain.usecase

import de.ralratia.routenplaner.data.RoutenRepository
import de.ralratia.routenplaner.domain.model.BankKette
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** All bank chains. */
class GetAllBankKettenUseCase @Inject constructor(private val repository: RoutenRepository) {
    suspend operator fun invoke(): List<BankKette> = withContext(Dispatchers.IO) { repository.bankKetten }
}
