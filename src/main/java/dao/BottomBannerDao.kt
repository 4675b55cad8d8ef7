package dao

import androidx.room.Dao

/**
 * Access to table `bottom_banner`. Database.bottomBannerDao() returns the one instance.
 */
@Dao
interface BottomBannerDao
