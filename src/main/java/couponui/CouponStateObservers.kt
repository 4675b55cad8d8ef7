package couponui

import jp.co.cymero.ui.coupon.CouponViewModel

/** Keeps the view model's cart store in step with table `cart_entry` until the calling coroutine ends. */
suspend fun observeCart(viewModel: CouponViewModel) {
    viewModel.cartRepository.observe().collect { entries ->
        viewModel.cartStore.entries.value = entries.associateBy { it.couponId }
    }
}

/** Keeps the view model's coupon states in step with their tables until the calling coroutine ends. */
suspend fun observeCouponStates(viewModel: CouponViewModel) {
    viewModel.couponStateRepository.observe().collect { states ->
        viewModel.couponStatusHolder.states = states
    }
}
