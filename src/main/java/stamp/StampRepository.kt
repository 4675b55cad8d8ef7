/*
 * Builds the stamp card by counting the history entries of the current period.
 */
package stamp

import domain.ChickenRepository
import domain.Period

import javax.inject.Inject

class StampRepository @Inject constructor(private val chickenRepository: ChickenRepository) {
    suspend fun getStampCard(): StampCard = StampCard(chickenRepository.getHistory(Period.CURRENT).size)
}
