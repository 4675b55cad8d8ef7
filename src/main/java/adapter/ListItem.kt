package adapter

import android.view.View

import androidx.annotation.LayoutRes

/**
 * One row of a [CouponCartAdapter] list: the layout it is shown in and how it fills that view.
 */
interface ListItem {
    @get:LayoutRes
    val layoutId: Int

    fun bind(view: View)
}
