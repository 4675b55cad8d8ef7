package dao

import androidx.room.Dao

/**
 * Access to table `coupon_category`. Database.couponCategoryDao() returns the one instance.
 */
@Dao
interface CouponCategoryDao
