package base

import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import event.Event
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.ui.coupon.CouponCartFragment

/**
 * Opens the cart on each coupon just added: at once when the cart lists it already, else once it
 * does (see [BaseCouponCartFragment.expandForCouponId]).
 */
class CartCouponsObserver(private val fragment: CouponCartFragment) : Observer<Event<Coupon>> {
    override fun onChanged(value: Event<Coupon>) {
        val coupon = value.getContentIfNotHandled() ?: return
        val position = fragment.cartCouponIds.indexOf(coupon.id)
        if (position < 0) {
            fragment.expandForCouponId = coupon.id
        } else {
            fragment.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
            fragment.binding.recyclerView.scrollToPosition(position)
        }
    }
}
