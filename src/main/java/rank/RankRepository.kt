package rank

import domain.MileageRepository

import javax.inject.Inject

import membership.Rank

/** The rank the member has reached, from the member's miles. */
class RankRepository @Inject constructor(private val mileageRepository: MileageRepository) {
    suspend fun getRank(): Rank = mileageRepository.getMileageProfile().currentRank?.rank ?: Rank.REGULAR
}
