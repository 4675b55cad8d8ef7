package domain

import javax.inject.Inject

/** The member's place on the leaderboard of a [RankingType]. */
class RankingSource @Inject constructor(
    private val repository: RankingRepository,
    private val factory: RankingPanelDataFactory,
) {
    suspend fun fetch(mileage: MileageProfile, frequency: RankingType, offset: Int?): RankingPanelData =
        factory.create(mileage, frequency, repository.getRanking(frequency, offset))
}
