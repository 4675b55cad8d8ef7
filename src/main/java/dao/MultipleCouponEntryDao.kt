package dao

import androidx.room.Dao

/**
 * Access to table `multiple_coupon_entry`. Database.multipleCouponEntryDao() returns the one instance.
 */
@Dao
interface MultipleCouponEntryDao
