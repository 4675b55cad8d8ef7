package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [ListItem]s, each shown in a view of its own layout.
 */
open class CouponCartAdapter : RecyclerView.Adapter<CouponCartAdapter.ViewHolder>() {
    private var items: List<ListItem> = emptyList()

    /** Shows [items] in place of the rows shown so far. */
    fun submit(items: List<ListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = items[position].bind(holder.itemView)

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
