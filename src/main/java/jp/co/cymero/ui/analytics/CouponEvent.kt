package jp.co.cymero.ui.analytics

/** Analytics events of the coupon tab. */
sealed class CouponEvent {
    /** The coupon tab is shown. */
    object Screen : CouponEvent()

    /** A coupon was added to the cart. */
    data class AddedToCart(val couponId: String, val sourceScreen: String) : CouponEvent()
}
