package items

import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import adapter.ListItem

/** A blank row [height] high. */
open class SpacerItem(@DimenRes private val height: Int) : ListItem {
    override val viewType: Int
        get() = height

    override fun createView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(height))
    }

    override fun bind(view: View) = Unit
}
