/*
 * Checks which of three coupon rules hold for a one-time coupon: IsListedCoupon, IsDisplayedCoupon
 * and isInCart, read as a list in that order.
 */
package jp.co.cymero.ui.coupon

import java.time.LocalDateTime
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.domain.coupon.LocalCouponState
import org.junit.Assert.assertEquals
import org.junit.Test

class CouponRulesTest {
    private val now = LocalDateTime.now()

    /**
     * Valid from a day before now until to. state is the local use window, and used also sets the
     * final argument to 0 rather than 1.
     */
    private fun oneTime(state: LocalCouponState.OneTimeUse?, used: Boolean, to: LocalDateTime = now.plusDays(1)) = Coupon.OneTimeUse(
        "c", "1", "t", "s", "", "100", "50", "", now.minusDays(1), to, emptyList(), 1, emptyList(), null, null, 0, state, used, if (used) 0 else 1,
    )

    private fun Coupon.rules() = listOf(IsListedCoupon(this), IsDisplayedCoupon(this), isInCart())

    @Test
    fun aOneTimeCouponIsShownUntilUsedAndStaysInTheCartOnlyWhileItsTimeLasts() {
        assertEquals(listOf(true, true, false), oneTime(null, used = false).rules())
        assertEquals(listOf(true, false, false), oneTime(null, used = true).rules())
        // A window still running keeps a used coupon displayed and in the cart. A window that
        // ended five minutes ago leaves it listed only, and an unused coupon past its end is not
        // listed at all.
        val valid = LocalCouponState.OneTimeUse(now.minusMinutes(1), now.plusMinutes(10))
        assertEquals(listOf(true, true, true), oneTime(valid, used = true).rules())
        val ranOut = LocalCouponState.OneTimeUse(now.minusMinutes(20), now.minusMinutes(5))
        assertEquals(listOf(true, false, false), oneTime(ranOut, used = true).rules())
        assertEquals(false, IsListedCoupon(oneTime(null, used = false, to = now.minusSeconds(1))))
    }
}
