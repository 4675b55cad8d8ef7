/*
 * Models a coupon's locally kept state as one of four variants, and each variant records when the
 * coupon was added to the cart. OneTimeUse and SbGift also carry an expiry, and SbGift adds a url
 * and a multiple flag.
 */
package jp.co.cymero.domain.coupon

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class LocalCouponState : Parcelable {
  abstract val addedToCartAt: LocalDateTime?

  data class ColonelClub(
      override val addedToCartAt: LocalDateTime?,
  ) : LocalCouponState()

  data class OneTimeUse(
      override val addedToCartAt: LocalDateTime?,
      val expiresAt: LocalDateTime?,
  ) : LocalCouponState()

  data class SbGift(
      override val addedToCartAt: LocalDateTime?,
      val expiresAt: LocalDateTime?,
      val url: String?,
      val isMultiple: Boolean,
  ) : LocalCouponState()

  data class Normal(
      override val addedToCartAt: LocalDateTime?,
  ) : LocalCouponState()
}
