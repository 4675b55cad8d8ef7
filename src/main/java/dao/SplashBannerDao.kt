package dao

import androidx.room.Dao

/**
 * Access to the splash images (no table of its own). Database.splashBannerDao() returns the one instance.
 */
@Dao
interface SplashBannerDao
