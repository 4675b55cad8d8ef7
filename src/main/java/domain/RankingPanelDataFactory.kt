package domain

import javax.inject.Inject

/**
 * Finds the member on a leaderboard: the member's own entry when it is listed, else the place
 * after every entry with more miles.
 */
class RankingPanelDataFactory @Inject constructor() {
    fun create(profile: MileageProfile, type: RankingType, entries: List<RankingEntry>): RankingPanelData {
        val own = entries.firstOrNull { it.membershipId == profile.id }
        val mile = own?.mile ?: if (type == RankingType.TOTAL) profile.totalMileage else profile.mileage
        val rank = own?.rank ?: if (mile > 0) 1L + entries.count { it.mile > mile } else null
        return RankingPanelData(type, profile.id, rank, mile, entries.size + if (own == null) 1 else 0)
    }
}
