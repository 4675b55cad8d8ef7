package dao

import androidx.room.Dao

/**
 * Access to table `top_banner`. Database.topBannerDao() returns the one instance.
 */
@Dao
interface TopBannerDao
