package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the coupon cart, a child of the coupon tab: its view models come through the parent's
 * factory, and [expandForCouponId] names a coupon just added, to show once the cart lists it.
 */
open class BaseCouponCartFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    var expandForCouponId: String? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireParentFragment().defaultViewModelProviderFactory
}
