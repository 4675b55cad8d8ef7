package widget

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The labels of [values] for a drop-down, after an [unselected] entry that stands for none.
 * [valueOf] turns a chosen label back into its value (null for the unselected entry).
 */
class LabeledListAdapter<T>(
    context: Context,
    val values: List<T>,
    private val labeler: (T) -> String,
    unselected: String,
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, listOf(unselected) + values.map(labeler)) {
    fun valueOf(label: String?): T? = values.firstOrNull { labeler(it) == label }

    /** The position of [value] in the list, 0 (unselected) for null or a value not listed. */
    fun positionOf(value: T?): Int = values.indexOf(value) + 1
}
