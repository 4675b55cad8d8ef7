/*
 * Parcelable wrapper that carries the monthly ranking list in the history dialog's navigation
 * arguments.
 */
package jp.co.cymero.ui.ranking

import android.os.Parcelable
import jp.co.cymero.domain.chickenmiles.MonthlyRanking
import kotlinx.parcelize.Parcelize

@Parcelize
data class RankingHistoryDto(
    val entries: List<MonthlyRanking>
) : Parcelable
