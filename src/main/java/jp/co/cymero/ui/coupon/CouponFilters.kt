package jp.co.cymero.ui.coupon

import java.time.LocalDateTime
import jp.co.cymero.domain.coupon.Coupon

/** A coupon is listed while its availability period holds the present time. */
object IsListedCoupon : (Coupon) -> Boolean {
    override fun invoke(coupon: Coupon): Boolean {
        val now = LocalDateTime.now()
        return !now.isBefore(coupon.availableFrom) && !now.isAfter(coupon.availableTo)
    }
}

/**
 * A one-time or gift coupon is shown until it is used up; one that is used and still in the cart
 * with time left stays shown until its time runs out. The other kinds are always shown.
 */
object IsDisplayedCoupon : (Coupon) -> Boolean {
    override fun invoke(coupon: Coupon): Boolean = when (coupon) {
        is Coupon.OneTimeUse -> !coupon.isUsed || coupon.hasActiveState() && coupon.hasTimeLeft()
        is Coupon.SbGift -> !coupon.isUsed || coupon.hasActiveState() && coupon.hasTimeLeft()
        is Coupon.Normal, is Coupon.ColonelClub -> true
    }
}

/** A coupon is in the cart while it has been added and its time, if it has one, has not run out. */
fun Coupon.isInCart(): Boolean = hasActiveState() && hasTimeLeft()
