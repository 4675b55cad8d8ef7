package domain

/** A leaderboard: the miles of this month or all the miles; [value] names it in the member API. */
enum class RankingType(val value: String) {
    MONTHLY("monthly"),
    TOTAL("total")
}
