package items

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import adapter.ListItem

import jp.dreambrain.adiorama.R

/** The row of a list with nothing to show: a note [lines] lines high. */
class EmptyItem(private val lines: Int) : ListItem {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        setPadding(0, 48, 0, 48)
    }

    override fun bind(view: View) {
        (view as TextView).apply {
            minLines = lines
            setText(R.string.message_list_empty)
        }
    }
}
