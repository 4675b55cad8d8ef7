/*
 * Pairs a year-month with its mile total and a nullable rank, and can be parceled.
 */
package jp.co.cymero.domain.chickenmiles

import android.os.Parcelable
import java.time.YearMonth
import kotlinx.parcelize.Parcelize

@Parcelize
data class MonthlyRanking(
    val yearMonth: YearMonth,
    val rank: Long?,
    val mile: Int,
) : Parcelable
