/*
 * Shows one month of the ranking in a single TextView: createView makes the empty view and bind
 * fills in its text from the ranking.
 */
package ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import adapter.ListItem

import jp.co.cymero.domain.chickenmiles.MonthlyRanking
import jp.dreambrain.adiorama.R

/** A month of the ranking history: the month, the place (or none) and the miles. */
class MonthlyRankingItem(private val ranking: MonthlyRanking) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        id = R.id.monthly_ranking_text
        // These are raw pixels, not dp: 24 on the left and right, 16 on the top and bottom.
        setPadding(24, 16, 24, 16)
    }

    override fun bind(view: View) {
        val resources = view.resources
        // A null rank shows the no-rank label instead, so the format always receives a string for
        // the place.
        val place = ranking.rank?.let { resources.getString(R.string.format_rank, it) }
            ?: resources.getString(R.string.label_no_rank)
        (view as TextView).text = resources.getString(
            R.string.format_monthly_ranking, ranking.yearMonth.year, ranking.yearMonth.monthValue, place, ranking.mile
        )
    }
}
