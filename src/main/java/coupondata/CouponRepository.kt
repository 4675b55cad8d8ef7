package coupondata

import javax.inject.Inject
import jp.co.cymero.infrastructure.db.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The coupon categories kept in table `coupon_category`, in their sort order. */
class CouponRepository @Inject constructor(private val database: Database) {
    suspend fun execute(): List<CouponCategory> = withContext(Dispatchers.IO) {
        database.couponCategoryDao().getAll().map { CouponCategory(it.id, it.title, it.isSpecial, it.sortNumber) }
    }
}
