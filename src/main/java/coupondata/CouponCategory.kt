package coupondata

/** A coupon category: one page of the coupon tab. A special category lists the coupons associated with it as special. */
data class CouponCategory(
    val id: String,
    val title: String,
    val isSpecial: Boolean,
    val sortNumber: Int,
)
