/*
 * Lists the cart's coupons in a RecyclerView, binding each row to its title, number and a detail
 * text. ListAdapter diffs each submitted list against the last one with Diff. It matches rows by
 * coupon id and rebinds a row only when its coupon is not equal to the old one.
 */
package cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.format.DateTimeFormatter
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.domain.coupon.LocalCouponState
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.CouponCartItemBinding

/** The coupons in the cart: title, number and, for a one-time or gift coupon, until when it is valid and its gift page. */
class CouponCartAdapter : ListAdapter<Coupon, CouponCartAdapter.ViewHolder>(Diff) {

    class ViewHolder(val binding: CouponCartItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CouponCartItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coupon = getItem(position)
        val context = holder.itemView.context
        val state = coupon.localCouponState
        /**
         * Only one-time and gift coupons expire; any other state gives null and no validity line.
         */
        val expiresAt = when (state) {
            is LocalCouponState.OneTimeUse -> state.expiresAt
            is LocalCouponState.SbGift -> state.expiresAt
            else -> null
        }
        holder.binding.title.text = coupon.title
        holder.binding.number.text = context.getString(R.string.format_coupon_number, coupon.displayNumber)
        /**
         * Null lines are skipped, so the detail is empty, one line, or the expiry then the gift
         * URL. A gift coupon expiring at 9:05 shows its validity as "9:05", since H:mm has no
         * leading zero and no date.
         */
        holder.binding.detail.text = listOfNotNull(
            expiresAt?.let { context.getString(R.string.format_coupon_valid_until, it.format(DateTimeFormatter.ofPattern("H:mm"))) },
            (state as? LocalCouponState.SbGift)?.url,
        ).joinToString("\n")
    }

    private object Diff : DiffUtil.ItemCallback<Coupon>() {
        /**
         * The same id means the same row, so a changed coupon updates in place instead of being
         * removed and re-added.
         */
        override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem.id == newItem.id

        /**
         * Any difference by Coupon's equals rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem == newItem
    }
}
