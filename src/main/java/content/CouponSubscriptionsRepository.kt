package content

import api.CouponApi
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.CouponJson
import user.UserRepository

/** The coupons the signed-in member holds, from the member API; none when they can't be had. */
class CouponSubscriptionsRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val api: CouponApi,
) {
    suspend fun coupons(): List<CouponJson> =
        if (!userRepository.isSignedIn) emptyList() else runCatching { api.coupons() }.getOrDefault(emptyList())
}
