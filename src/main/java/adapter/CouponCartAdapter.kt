package adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of rows of any kind: [ListItem]s and [AdapterItem] groups, drawn in order, a group as
 * its header and then its items. A group that changes redraws the list.
 */
open class CouponCartAdapter : RecyclerView.Adapter<CouponCartAdapter.Holder>() {
    private var entries: List<Any> = emptyList()
    private var rows: List<ListItem> = emptyList()

    fun setItems(items: List<Any>) {
        entries.forEach { wire(it, null) }
        entries = items
        entries.forEach { wire(it, ::refresh) }
        refresh()
    }

    private fun wire(entry: Any?, callback: (() -> Unit)?) {
        if (entry is AdapterItem) {
            entry.onChanged = callback
            wire(entry.header, callback)
            entry.items.forEach { wire(it, callback) }
        }
    }

    fun submit(items: List<ListItem>) = setItems(items)

    protected val currentItems: List<Any>
        get() = entries

    @SuppressLint("NotifyDataSetChanged")
    private fun refresh() {
        rows = entries.flatMap(::rowsOf)
        notifyDataSetChanged()
    }

    private fun rowsOf(entry: Any?): List<ListItem> = when (entry) {
        is AdapterItem -> rowsOf(entry.header) + entry.items.flatMap(::rowsOf)
        is ListItem -> listOf(entry)
        else -> emptyList()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].viewType

    /** A row whose view comes without layout parameters spans the list's width. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(rows.first { it.viewType == viewType }.createView(parent).apply {
            if (layoutParams == null) {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        })

    override fun onBindViewHolder(holder: Holder, position: Int) = rows[position].bind(holder.itemView)

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
