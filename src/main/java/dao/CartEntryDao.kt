package dao

import androidx.room.Dao

/**
 * Access to table `cart_entry`. Database.cartEntryDao() returns the one instance.
 */
@Dao
interface CartEntryDao
