/*
 * Round-trips two Coupon variants through an Android Parcel and checks that each one reads back
 * equal. roundTrip writes the value, rewinds the parcel and rebuilds it with the given CREATOR,
 * and it recycles the parcel even when a read throws. The OneTimeUse case carries a local used
 * state, isUsed and count; the ColonelClub case has an empty list and a trailing null.
 */
package jp.co.cymero.domain.coupon

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponParcelTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // Writing leaves the position at the end, so without this rewind createFromParcel
            // would read from past the written data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun couponsParcelAndReadBack() {
        val from = LocalDateTime.of(2024, 4, 1, 0, 0)
        val categories = listOf(Coupon.CategoryAssociation.Special, Coupon.CategoryAssociation.Id("k1"))
        val oneTime = Coupon.OneTimeUse(
            "c1", "0001", "タイトル", "サブ", "規約", "500", "400", "https://example.com/c.png", from, from.plusDays(30),
            listOf("new"), 3, categories, "10:00", "14:00", 7,
            LocalCouponState.OneTimeUse(from.plusHours(1), from.plusHours(2)), isUsed = true, count = 2,
        )
        assertEquals(oneTime, roundTrip(oneTime, Coupon.OneTimeUse.CREATOR))

        val club = Coupon.ColonelClub(
            "c2", "0002", "t", "s", "u", "600", "500", "https://example.com/d.png", from, from.plusDays(1),
            emptyList(), categories, null,
        )
        assertEquals(club, roundTrip(club, Coupon.ColonelClub.CREATOR))
    }
}
