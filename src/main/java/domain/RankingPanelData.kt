package domain

/**
 * The member's own place on a leaderboard of [type]: [rank] (null without miles to rank), the
 * miles it counts and how many members the leaderboard holds.
 */
data class RankingPanelData(
    val type: RankingType,
    val membershipId: String,
    val rank: Long?,
    val mile: Int,
    val memberCount: Int,
)
