package dao

import androidx.room.Dao

/**
 * Access to table `view_modes`. Database.viewModeDao() returns the one instance.
 */
@Dao
interface ViewModeDao
