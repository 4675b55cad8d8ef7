/*
 * Builds a row of equal-width buttons, one for each RankingType in declaration order, and tags
 * each button with its type. The row never changes after it is built, so bind has nothing to do.
 */
package ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton

import adapter.ListItem

import domain.RankingType

import jp.dreambrain.adiorama.R

/** The row of leaderboard tabs: one button per [RankingType]; a tap hands its type to [onClick]. */
class ClickDelegate(private val onClick: (RankingType) -> Unit) : ListItem {
    /**
     * LinearLayout defaults to horizontal, and zero width with weight 1 splits the row evenly.
     */
    override fun createView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        id = R.id.ranking_tabs
        RankingType.entries.forEach { type ->
            addView(
                AppCompatButton(context).apply {
                    tag = type
                    // MONTHLY gets the monthly label; every other type shares the total label.
                    setText(if (type == RankingType.MONTHLY) R.string.ranking_tab_monthly else R.string.ranking_tab_total)
                    setOnClickListener { onClick(type) }
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
    }

    override fun bind(view: View) = Unit
}
