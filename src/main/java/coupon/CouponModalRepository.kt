package coupon

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import content.CouponSubscriptionsRepository
import javax.inject.Inject
import screen.HomeModal

/** [HomeModal.COUPON] while the member holds coupons for club members only. */
class CouponModalRepository @Inject constructor(private val subscriptions: CouponSubscriptionsRepository) {
    fun getCouponModal(): LiveData<HomeModal?> = liveData {
        emit(HomeModal.COUPON.takeIf { subscriptions.coupons().any { it.isColonelMemberOnly == true } })
    }
}
