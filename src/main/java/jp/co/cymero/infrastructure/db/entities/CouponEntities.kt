package jp.co.cymero.infrastructure.db.entities

import java.time.LocalDateTime

/** A row of `cart_entry`: a coupon in the cart, when it was added and, for a one-time use, until when. */
data class CartEntryEntity(
    val couponId: String,
    val addedToCartAt: LocalDateTime,
    val expiresAt: LocalDateTime?,
)

/** A row of `coupon_category`. */
data class CouponCategoryEntity(
    val id: String,
    val title: String,
    val isSpecial: Boolean,
    val sortNumber: Int,
)

/** A row of `sb_gift_url`: the gift page obtained for a gift coupon. */
data class SbGiftUrlEntity(
    val couponId: String,
    val url: String,
)

/** A row of `multiple_coupon_entry`: how many uses a coupon that may be used more than once has. */
data class MultipleCouponEntryEntity(
    val id: String,
    val count: Int,
)

/** A row of `view_modes`. */
data class ViewModeEntity(
    val id: String,
    val name: String,
    val startsAt: LocalDateTime,
    val endsAt: LocalDateTime,
)
