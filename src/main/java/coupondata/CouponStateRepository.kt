package coupondata

import javax.inject.Inject
import jp.co.cymero.infrastructure.db.Database
import jp.co.cymero.infrastructure.db.entities.MultipleCouponEntryEntity
import jp.co.cymero.infrastructure.db.entities.SbGiftUrlEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/** What the app keeps about coupons beside the cart: the gift pages obtained and the counts of coupons usable more than once. */
data class CouponStates(
    val giftUrls: Map<String, String> = emptyMap(),
    val multipleCounts: Map<String, Int> = emptyMap(),
)

/** The coupon states, kept in tables `sb_gift_url` and `multiple_coupon_entry`. */
class CouponStateRepository @Inject constructor(private val database: Database) {
    fun observe(): Flow<CouponStates> =
        database.sbGiftUrlDao().observeAll().combine(database.multipleCouponEntryDao().observeAll()) { urls, counts ->
            CouponStates(urls.associate { it.couponId to it.url }, counts.associate { it.id to it.count })
        }

    suspend fun storeGiftUrl(couponId: String, url: String) = withContext(Dispatchers.IO) {
        database.sbGiftUrlDao().insert(SbGiftUrlEntity(couponId, url))
    }

    suspend fun storeMultipleCount(couponId: String, count: Int) = withContext(Dispatchers.IO) {
        database.multipleCouponEntryDao().insert(MultipleCouponEntryEntity(couponId, count))
    }
}
