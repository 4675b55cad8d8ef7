package dao

import androidx.room.Dao

/**
 * Access to table `sb_gift_url`. Database.sbGiftUrlDao() returns the one instance.
 */
@Dao
interface SbGiftUrlDao
