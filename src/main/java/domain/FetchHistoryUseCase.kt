/*
 * Loads the member's ranking history, turns each entry into a MonthlyRanking for its month and
 * orders the list newest month first.
 */
package domain

import api.MemberApi

import java.time.YearMonth

import javax.inject.Inject

import jp.co.cymero.domain.chickenmiles.MonthlyRanking

/** The member's place in each past month, latest first. */
class FetchHistoryUseCase @Inject constructor(private val api: MemberApi) {
    /**
     * YearMonth.from drops the day, and the stable sort keeps the API's order among entries of the
     * same month.
     */
    suspend fun execute(): List<MonthlyRanking> =
        api.rankingHistory().ranking
            .map { MonthlyRanking(YearMonth.from(it.targetDate), it.rank, it.mile) }
            .sortedByDescending { it.yearMonth }
}
