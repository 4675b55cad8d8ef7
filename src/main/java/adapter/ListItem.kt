package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * A row of a [CouponCartAdapter] list: it makes its view (by default from its [layoutId]) and
 * fills it.
 */
interface ListItem {
    /** The layout the row is shown in, or 0 for a row that makes its view in [createView]. */
    @get:LayoutRes
    val layoutId: Int
        get() = 0

    /** Rows of one kind share their views; by default a kind is a layout, else a class. */
    val viewType: Int
        get() = if (layoutId != 0) layoutId else javaClass.name.hashCode()

    fun createView(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun bind(view: View)
}
