package coupondata

import javax.inject.Inject
import jp.co.cymero.domain.coupon.Coupon

/** Takes a coupon out of the cart. */
class RemoveFromCartUseCase @Inject constructor(private val cartRepository: CartRepository) {
    suspend fun execute(coupon: Coupon) {
        cartRepository.remove(coupon.id)
    }
}
