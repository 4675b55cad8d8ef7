package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the coupon cart, a child of the coupon tab: its view models come through the parent's
 * factory, and [expandForCouponId] names a coupon just added, to show once the cart lists it.
 * [cartCouponIds] are the coupons the cart was last given, which its adapter lists once diffed.
 */
open class BaseCouponCartFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    var expandForCouponId: String? = null
    var cartCouponIds: List<String> = emptyList()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireParentFragment().defaultViewModelProviderFactory
}
