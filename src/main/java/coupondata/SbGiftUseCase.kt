package coupondata

import api.CouponApi
import javax.inject.Inject
import jp.co.cymero.domain.coupon.Coupon

/**
 * Obtains a gift coupon's page from the member API and keeps its URL; a coupon usable more than
 * once also keeps its count.
 */
class SbGiftUseCase @Inject constructor(
    private val api: CouponApi,
    private val couponStateRepository: CouponStateRepository,
) {
    suspend fun execute(coupon: Coupon.SbGift) {
        val gift = api.giftCoupon(coupon.id)
        couponStateRepository.storeGiftUrl(coupon.id, gift.url)
        if (coupon.count > 1) {
            couponStateRepository.storeMultipleCount(coupon.id, coupon.count)
        }
    }
}
