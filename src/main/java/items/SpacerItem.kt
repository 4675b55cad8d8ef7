/*
 * Builds the row view in code; bind has nothing to set.
 */
package items

import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import adapter.ListItem

/** A blank row [heightRes] high. */
open class SpacerItem(@DimenRes private val heightRes: Int) : ListItem {
    /**
     * The dimension resource id doubles as the view type, so spacers of different heights never
     * share recycled views, while those of one height do.
     */
    override val viewType: Int
        get() = heightRes

    override fun createView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(heightRes))
    }

    override fun bind(view: View) = Unit
}
