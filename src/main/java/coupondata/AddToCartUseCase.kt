package coupondata

import api.CouponApi
import java.time.LocalDateTime
import javax.inject.Inject
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.infrastructure.db.entities.CartEntryEntity

/**
 * Puts a coupon in the cart. A one-time or gift coupon is used up at the member API first, which
 * answers until when it stays valid; the others go in the cart as they are.
 */
class AddToCartUseCase @Inject constructor(
    private val api: CouponApi,
    private val cartRepository: CartRepository,
) {
    suspend fun execute(coupon: Coupon) {
        val expiresAt = when (coupon) {
            is Coupon.OneTimeUse, is Coupon.SbGift -> api.useCoupon(coupon.id).coupon?.expiredDate
            is Coupon.Normal, is Coupon.ColonelClub -> null
        }
        cartRepository.add(CartEntryEntity(coupon.id, LocalDateTime.now(), expiresAt))
    }
}
