package domain

/** A member's place on a leaderboard. */
data class RankingEntry(val rank: Long, val membershipId: String, val mile: Int)
