/*
 * Builds an AlertDialog that lists the monthly rankings passed in through navigation arguments,
 * with a confirm button that closes it. The rows are prepared in an ItemAdapter before the custom
 * layout is inflated and wired to it.
 */
package jp.co.cymero.ui.ranking

import adapters.ItemAdapter
import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import items.EmptyItem
import jp.dreambrain.adiorama.R
import ui.BaseDialogFragment
import ui.MonthlyRankingItem
import ui.RankingHistoryArgs
import ui.SpacerItem

class RankingHistoryDialogFragment : BaseDialogFragment() {
    private val args: RankingHistoryArgs by navArgs()

    override fun createDialog(): Dialog {
        val adapter = ItemAdapter()
        // An empty history shows a single EmptyItem instead of any month rows.
        if (args.dto.entries.isEmpty()) {
            adapter.addItem(EmptyItem(1))
        } else {
            // Each month is paired with a spacer, and the last spacer is dropped so spacers appear
            // only between months. For example, three entries give six items, and dropping one
            // leaves M, S, M, S, M.
            adapter.setItems(
                (
                    (
                        args.dto.entries.flatMap { entry ->
                            listOf(
                                MonthlyRankingItem(entry),
                                SpacerItem()
                            )
                        }
                    ).dropLast(1)
                ).toMutableList()
            )
        }

        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_ranking_history, null, false)
        // Each required view is looked up, and the call throws with the resource name if that view
        // is missing from the layout.
        val confirmButton = view.findViewById<AppCompatButton>(R.id.button_confirm)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.button_confirm)
            )
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        view.findViewById<TextView>(R.id.text_title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.text_title)
            )
        // The layout root must be a ConstraintLayout; any other root type makes this cast throw.
        val layout = view as ConstraintLayout

        recyclerView.adapter = adapter
        confirmButton.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext())
            .setView(layout)
            .create()
    }
}
