package coupondata

import jp.co.cymero.domain.coupon.Coupon

/**
 * The member's coupons as loaded so far, whether a load is still running ([isActive]) and the
 * errors of the loads that failed.
 */
data class CouponStatus(
    val coupons: List<Coupon>,
    val isActive: Boolean,
    val errors: List<Throwable>,
) {
    val couponsTable: List<Coupon> get() = coupons

    val items: List<Coupon> get() = coupons

    val isLoading: Boolean get() = isActive

    val loadingErrors: List<Throwable> get() = errors
}
