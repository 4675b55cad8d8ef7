/*
 * Builds the mileage screen's list rows as ListItem views made in code: createView makes a bare
 * view with fixed styling, and bind fills it from the item's current fields. RankingPanel and
 * HeaderSpacer hold mutable data that observers set before updating the adapter item, so bind must
 * cope with that data being absent. HistoryPanelHeader keeps the selected period itself and
 * reports taps through its callback.
 */
package mileage

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController

import adapter.ListItem

import domain.MileageProfile
import domain.MileageRecord
import domain.Period
import domain.RankingPanelData

import jp.dreambrain.adiorama.R

/** The panel of the member's miles: the rank reached, the miles and the miles to the next rank. */
class RankingPanel : ListItem {
    /**
     * Null until a loaded profile is set; while null, bind returns early and leaves the view's
     * text untouched.
     */
    var profile: MileageProfile? = null

    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        id = R.id.mileage_panel
        gravity = Gravity.CENTER
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setBackgroundColor(ContextCompat.getColor(context, R.color.kfc_red))
        // setPadding takes raw pixels, so this spacing is not scaled by screen density.
        setPadding(24, 32, 24, 32)
    }

    override fun bind(view: View) {
        val profile = profile ?: return
        val resources = view.resources
        val next = profile.nextRank
        // With no next rank the congratulations text shows; otherwise the miles to go are
        // requiredMileage minus mileage, e.g. 500 required and 320 earned gives 180. A null
        // current rank shows an empty name.
        val toGo = if (next == null) resources.getString(R.string.message_congratulations_platinum)
        else resources.getString(R.string.description_mile_to_go, next.requiredMileage - profile.mileage, next.name)
        (view as TextView).text = resources.getString(
            R.string.format_mileage_panel, profile.currentRank?.name.orEmpty(), profile.mileage, profile.totalMileage, toGo
        )
    }
}

/**
 * The member's place on this month's leaderboard ([ranking], null until it is loaded); a tap
 * opens the rankings.
 */
class HeaderSpacer(var ranking: RankingPanelData?) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        id = R.id.mileage_ranking_header
        gravity = Gravity.CENTER
        setPadding(24, 24, 24, 24)
        setTextColor(ContextCompat.getColor(context, R.color.black))
        // The NavController is found from the tapped view, so the row must sit inside a navigation
        // host.
        setOnClickListener { it.findNavController().navigate(R.id.action_to_ranking) }
    }

    override fun bind(view: View) {
        val resources = view.resources
        // A null ranking and a null rank both show the no-rank label, so the row reads the same
        // before loading and without a place.
        val place = ranking?.rank?.let { resources.getString(R.string.format_rank, it) } ?: resources.getString(R.string.label_no_rank)
        (view as TextView).text = resources.getString(R.string.format_monthly_place, place)
    }
}

/** The history's header: its title and the period switch; a tap selects a period. */
class HistoryPanelHeader(private var period: Period, private val onSelect: (Period) -> Unit) : ListItem {
    override fun createView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        id = R.id.mileage_history_header
        // The title takes width 0 with weight 1, so it fills whatever room the period buttons
        // leave.
        addView(
            TextView(context).apply {
                setText(R.string.title_mileage_history)
                setTypeface(typeface, Typeface.BOLD)
                setPadding(24, 0, 0, 0)
            },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { gravity = Gravity.CENTER_VERTICAL }
        )
        Period.entries.forEach { value ->
            addView(AppCompatButton(context).apply {
                // The tag lets bind find each button with findViewWithTag; any period other than
                // CURRENT gets the previous-period id and label.
                tag = value
                id = if (value == Period.CURRENT) R.id.period_current else R.id.period_previous
                setText(if (value == Period.CURRENT) R.string.period_current else R.string.period_previous)
            })
        }
    }

    override fun bind(view: View) {
        Period.entries.forEach { value ->
            view.findViewWithTag<View>(value).apply {
                isSelected = value == period
                // The selected period's button is disabled, so tapping it again does not call
                // onSelect.
                isEnabled = value != period
                setOnClickListener {
                    // The period is stored before onSelect, but the buttons' states only change
                    // once the row is bound again.
                    period = value
                    onSelect(value)
                }
            }
        }
    }
}

/** A mile record: its date, what the miles were for, and the miles. */
class HistoryRecordItem(private val record: MileageRecord) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply { setPadding(24, 12, 24, 12) }

    override fun bind(view: View) {
        (view as TextView).text = view.resources.getString(R.string.format_mileage_record, record.date, record.name, record.mile)
    }
}
