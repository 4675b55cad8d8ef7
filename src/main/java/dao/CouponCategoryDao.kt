package dao

import androidx.room.Dao
import jp.co.cymero.infrastructure.db.entities.CouponCategoryEntity

/**
 * Access to table `coupon_category`. Database.couponCategoryDao() returns the one instance.
 */
@Dao
interface CouponCategoryDao {
    fun getAll(): List<CouponCategoryEntity>

    fun insert(entry: CouponCategoryEntity)

    fun deleteAll()
}
