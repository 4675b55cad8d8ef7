package adapter

import android.view.View
import android.view.ViewGroup

/** A row of a [CouponCartAdapter] list: it makes its own view and fills it. */
interface ListItem {
    /** Rows of one kind share their views; by default a kind is a class. */
    val viewType: Int
        get() = javaClass.name.hashCode()

    fun createView(parent: ViewGroup): View

    fun bind(view: View)
}
