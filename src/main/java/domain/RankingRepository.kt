package domain

import api.MemberApi

import javax.inject.Inject

/** The leaderboards of the member API, best place first. */
class RankingRepository @Inject constructor(private val api: MemberApi) {
    suspend fun getRanking(type: RankingType, offset: Int? = null): List<RankingEntry> =
        api.ranking(type.value, offset).users
            .map { RankingEntry(it.rank, it.membershipId, it.mile) }
            .sortedBy { it.rank }
}
