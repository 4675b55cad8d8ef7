package base

import androidx.lifecycle.Observer
import event.Event
import jp.co.cymero.domain.coupon.Coupon

/** Takes each coupon just added to the cart, so that the cart opens on it once it lists it. */
class CartCouponsObserver(private val fragment: BaseCouponCartFragment) : Observer<Event<Coupon>> {
    override fun onChanged(value: Event<Coupon>) {
        value.getContentIfNotHandled()?.let { fragment.expandForCouponId = it.id }
    }
}
