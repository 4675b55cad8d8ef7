package jp.co.cymero.ui.ranking

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import adapter.ListItem

import domain.RankingEntry
import domain.RankingPanelData
import domain.RankingType

import jp.dreambrain.adiorama.R

/** The member's own panel: the leaderboard, the member's place among its members and the miles. */
class RankingPanelItem(private val panel: RankingPanelData) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        id = R.id.ranking_panel
        gravity = Gravity.CENTER
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setBackgroundColor(ContextCompat.getColor(context, R.color.kfc_red))
        setPadding(24, 32, 24, 32)
    }

    override fun bind(view: View) {
        val resources = view.resources
        val title = resources.getString(if (panel.type == RankingType.MONTHLY) R.string.ranking_tab_monthly else R.string.ranking_tab_total)
        val place = panel.rank?.let { resources.getString(R.string.format_rank, it) } ?: resources.getString(R.string.label_no_rank)
        (view as TextView).text = resources.getString(R.string.format_ranking_panel, title, place, panel.memberCount, panel.mile)
    }
}

/** A leaderboard row: place, member and miles; the member's own row stands out. */
class RankingRecordItem(private val entry: RankingEntry, private val isSelf: Boolean) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        setPadding(24, 16, 24, 16)
    }

    override fun bind(view: View) {
        (view as TextView).apply {
            text = resources.getString(R.string.format_ranking_record, entry.rank, entry.membershipId, entry.mile)
            setTypeface(null, if (isSelf) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(ContextCompat.getColor(context, if (isSelf) R.color.kfc_red else R.color.black))
        }
    }
}

/** The button that opens the monthly ranking history. */
class RankingHistoryButtonItem(private val onClick: () -> Unit) : ListItem {
    override fun createView(parent: ViewGroup): View = AppCompatButton(parent.context).apply {
        id = R.id.ranking_history_button
        setText(R.string.button_ranking_history)
    }

    override fun bind(view: View) = view.setOnClickListener { onClick() }
}

/** Shown while the leaderboard loads. */
class LoadingItem : ListItem {
    override fun createView(parent: ViewGroup): View = ProgressBar(parent.context).apply { setPadding(0, 32, 0, 32) }

    override fun bind(view: View) = Unit
}

/** Shown when the leaderboard could not be loaded; a tap loads it again. */
class RankingErrorItem(private val retry: () -> Unit) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        setPadding(24, 48, 24, 48)
        setText(R.string.message_ranking_error)
    }

    override fun bind(view: View) = view.setOnClickListener { retry() }
}
