package sync

import android.app.Application
import android.content.Context
import api.CouponApi
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.cymero.infrastructure.db.Database
import jp.co.cymero.infrastructure.db.entities.CouponCategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Brings the coupon categories in table `coupon_category` up to date with the master data: they
 * are fetched again only when their version in the master versions differs from the one stored at
 * the last refresh (kept beside the other families' versions).
 */
@Singleton
class CategoryRepository @Inject constructor(
    private val api: CouponApi,
    private val database: Database,
    private val context: Application,
) {
    private val mutex = Mutex()

    suspend fun refresh(targets: Array<RefreshTarget>) = mutex.withLock {
        val versions = api.masterVersion()
        val synced = context.getSharedPreferences("master_versions", Context.MODE_PRIVATE)
        targets.forEach { target ->
            when (target) {
                RefreshTarget.COUPON_CATEGORIES -> {
                    val version = versions.couponCategoryVersion.toString()
                    if (synced.getString("coupon_category", null) != version) {
                        val categories = api.couponCategories().couponCategories
                        withContext(Dispatchers.IO) {
                            val dao = database.couponCategoryDao()
                            database.runInTransaction {
                                dao.deleteAll()
                                categories.forEach { dao.insert(CouponCategoryEntity(it.id, it.title, it.isSpecial, it.sortNumber)) }
                            }
                        }
                        synced.edit().putString("coupon_category", version).apply()
                    }
                }
            }
        }
    }
}
