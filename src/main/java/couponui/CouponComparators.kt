package couponui

import jp.co.cymero.domain.coupon.Coupon

/** Orders coupons by their kind's usage: gift coupons first, then club coupons, then the others. */
class PrimaryCouponComparator : Comparator<Coupon> {
    override fun compare(a: Coupon, b: Coupon): Int = a.usageCode.compareTo(b.usageCode)
}

/** Orders coupons by their sort number. */
class SecondaryCouponComparator : Comparator<Coupon> {
    override fun compare(a: Coupon, b: Coupon): Int = a.sortNumber.compareTo(b.sortNumber)
}
