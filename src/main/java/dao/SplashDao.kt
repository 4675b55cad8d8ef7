package dao

import androidx.room.Dao

/**
 * Access to table `splash`. Database.splashDao() returns the one instance.
 */
@Dao
interface SplashDao
