/*
 * Binds each coupon of a page into a row showing its title, subtitle, prices and number, plus one
 * button whose label, enabled state and callback depend on the coupon. onBindViewHolder picks the
 * button's role in a fixed order: remove when the coupon is in the cart, receive for a gift coupon
 * without its page, otherwise add. The first match wins. ListAdapter diffs each submitted list
 * with CouponDiff, which matches rows by id and redraws a row when its old and new coupons are not
 * equal.
 */
package jp.co.cymero.ui.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymero.domain.coupon.Coupon
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.DefaultCouponItemBinding

/**
 * The coupons of a page. A coupon in the cart can be taken out (one-time and gift coupons, used
 * up by the add, cannot); a gift coupon without its page is received first; a coupon outside its hours or
 * no longer usable cannot be added.
 */
class CouponListAdapter(
    private val onAdd: (Coupon) -> Unit,
    private val onRemove: (Coupon) -> Unit,
    private val onReceive: (Coupon.SbGift) -> Unit,
) : ListAdapter<Coupon, CouponListAdapter.ViewHolder>(CouponDiff) {

    class ViewHolder(val binding: DefaultCouponItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DefaultCouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coupon = getItem(position)
        val context = holder.itemView.context
        with(holder.binding) {
            title.text = coupon.title
            subtitle.text = coupon.subtitle
            price.text = context.getString(R.string.format_coupon_price, coupon.priceNormal, coupon.priceDiscounted)
            number.text = context.getString(R.string.format_coupon_number, coupon.displayNumber)
            // Only the add branch reads this; one-time and gift coupons ask the coupon itself, and
            // the other kinds always count as usable.
            val usable = when (coupon) {
                is Coupon.OneTimeUse -> coupon.isUsable()
                is Coupon.SbGift -> coupon.isUsable()
                is Coupon.Normal, is Coupon.ColonelClub -> true
            }
            when {
                // This check comes first, so a gift coupon in the cart shows remove rather than
                // receive, whether or not it has its page.
                coupon.isInCart() -> {
                    addButton.setText(R.string.button_remove_from_cart)
                    // One-time and gift coupons in the cart still show the remove label, but the
                    // button is disabled.
                    addButton.isEnabled = coupon is Coupon.Normal || coupon is Coupon.ColonelClub
                    addButton.setOnClickListener { onRemove(coupon) }
                }
                coupon is Coupon.SbGift && !coupon.hasGift() -> {
                    addButton.setText(R.string.button_receive_gift)
                    addButton.isEnabled = !coupon.isUsed
                    addButton.setOnClickListener { onReceive(coupon) }
                }
                else -> {
                    addButton.setText(R.string.button_add_to_cart)
                    // A usable Normal coupon outside its hours shows add, disabled.
                    addButton.isEnabled = usable && !Coupon.isOutsideTimeRange(coupon)
                    addButton.setOnClickListener { onAdd(coupon) }
                }
            }
        }
    }

    private object CouponDiff : DiffUtil.ItemCallback<Coupon>() {
        override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem == newItem
    }
}
