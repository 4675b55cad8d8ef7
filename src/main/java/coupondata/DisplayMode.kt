package coupondata

/** How the coupon tab lists its coupons. */
enum class DisplayMode {
    NORMAL,
    HIDDEN
}
