package observer

import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.ui.coupon.CouponCartFragment
import jp.co.cymero.ui.coupon.isInCart

/**
 * Fills the cart from the listed coupons: the coupons in the cart and their count. The cart hides
 * when empty, shows collapsed when it was hidden, and opens on a coupon just added. [index] is not
 * read.
 */
class CouponObserver(private val fragment: CouponCartFragment, private val index: Int) : Observer<Pair<List<Coupon>, Boolean>> {
    override fun onChanged(value: Pair<List<Coupon>, Boolean>) {
        val cart = value.first.filter { it.isInCart() }
        fragment.adapter.submitList(cart)
        fragment.cartCouponIds = cart.map { it.id }
        fragment.binding.count.text = cart.size.toString()
        val added = cart.indexOfFirst { it.id == fragment.expandForCouponId }
        when {
            cart.isEmpty() -> fragment.setSheetState(BottomSheetBehavior.STATE_HIDDEN)
            added >= 0 -> {
                fragment.expandForCouponId = null
                fragment.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
                fragment.binding.recyclerView.scrollToPosition(added)
            }
            fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN ->
                fragment.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
