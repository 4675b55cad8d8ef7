package dao

import androidx.room.Dao

/**
 * Access to table `information_read`. Database.informationReadDao() returns the one instance.
 */
@Dao
interface InformationReadDao
