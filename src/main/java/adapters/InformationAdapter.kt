/*
 * Draws the notices from the list given to ListAdapter.submitList; DIFF compares each new list
 * with the last, so only changed rows are rebound.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.dreambrain.adiorama.databinding.InformationItemBinding
import model.InformationItem

/**
 * The notices list: each row shows its title and, while unread, the unread mark; a tap hands the
 * item to [onItemClick].
 */
class InformationAdapter(
    private val onItemClick: (InformationItem) -> Unit,
) : ListAdapter<InformationItem, InformationAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: InformationItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(InformationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.title
        /**
         * Set on every bind because a recycled holder keeps the previous row's visibility.
         */
        holder.binding.unreadMark.isVisible = !item.isRead
        /**
         * The listener captures this row's item, so each rebind replaces it with the current one.
         */
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<InformationItem>() {
            // Rows match by informationId, so a notice keeps its row across lists and
            // areContentsTheSame alone decides whether it is redrawn.
            override fun areItemsTheSame(oldItem: InformationItem, newItem: InformationItem) =
                oldItem.informationId == newItem.informationId

            override fun areContentsTheSame(oldItem: InformationItem, newItem: InformationItem) = oldItem == newItem
        }
    }
}
