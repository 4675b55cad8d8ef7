package coupondata

import coupon.CouponType
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.domain.coupon.LocalCouponState
import jp.co.cymero.infrastructure.api.json.consols.CouponJson
import jp.co.cymero.infrastructure.db.entities.CartEntryEntity

/**
 * Turns the member API's coupon into its domain kind, with what the app keeps about it: the cart
 * entry, the gift page and the count of a coupon usable more than once. A coupon's category that
 * is special is associated as special. A one-time or gift coupon whose count has run out is used.
 */
object CouponMapper {
    fun map(
        json: CouponJson,
        specialCategoryIds: Set<String>,
        cartEntry: CartEntryEntity?,
        states: CouponStates,
    ): Coupon = with(json) {
        val categories = couponCategoryIds.map {
            if (it in specialCategoryIds) Coupon.CategoryAssociation.Special else Coupon.CategoryAssociation.Id(it)
        }
        val remaining = count ?: 1
        when (type) {
            CouponType.NORMAL -> Coupon.Normal(
                id, number, title, notice, termsOfUse, regularPrice, couponPrice, mainImageUrl, startsAt, endsAt,
                tags.orEmpty(), sortNumber, categories, startTime, endTime, stampKind.code,
                cartEntry?.let { LocalCouponState.Normal(it.addedToCartAt) },
            )
            CouponType.COLONEL_CLUB -> Coupon.ColonelClub(
                id, number, title, notice, termsOfUse, regularPrice, couponPrice, mainImageUrl, startsAt, endsAt,
                tags.orEmpty(), categories,
                cartEntry?.let { LocalCouponState.ColonelClub(it.addedToCartAt) },
            )
            CouponType.ONE_TIME_USE -> Coupon.OneTimeUse(
                id, number, title, notice, termsOfUse, regularPrice, couponPrice, mainImageUrl, startsAt, endsAt,
                tags.orEmpty(), sortNumber, categories, startTime, endTime, stampKind.code,
                cartEntry?.let { LocalCouponState.OneTimeUse(it.addedToCartAt, it.expiresAt) },
                remaining <= 0, remaining,
            )
            CouponType.SB_GIFT -> {
                val url = states.giftUrls[id]
                Coupon.SbGift(
                    id, number, title, notice, termsOfUse, regularPrice, couponPrice, mainImageUrl, startsAt, endsAt,
                    tags.orEmpty(), sortNumber, categories, startTime, endTime, stampKind.code,
                    if (cartEntry == null && url == null) null else LocalCouponState.SbGift(
                        cartEntry?.addedToCartAt, cartEntry?.expiresAt, url, (states.multipleCounts[id] ?: 0) > 1,
                    ),
                    remaining <= 0, remaining,
                )
            }
        }
    }
}
