package dao

import androidx.room.Dao

/**
 * Access to table `shop`. Database.shopDao() returns the one instance.
 */
@Dao
interface ShopDao
