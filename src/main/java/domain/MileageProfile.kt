package domain

import membership.Rank

/**
 * The member's miles: [mileage] in the current period, [totalMileage] in all, the rank reached
 * ([currentRank]) and the next one ([nextRank], null at the top), and the mile records of one
 * period ([history], empty until a period's history is loaded).
 */
data class MileageProfile(
    val id: String,
    val mileage: Int,
    val totalMileage: Int,
    val currentRank: RankStage?,
    val nextRank: RankStage?,
    val history: List<MileageRecord> = emptyList(),
)

/** A rank and the miles it needs. */
data class RankStage(val rank: Rank, val name: String, val requiredMileage: Int)

/** One mile record: [mile] miles for [name] on [date]. */
data class MileageRecord(val id: String, val name: String, val mile: Int, val date: String)
