package dao

import androidx.room.Dao
import jp.co.cymero.infrastructure.db.entities.SbGiftUrlEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to table `sb_gift_url`. Database.sbGiftUrlDao() returns the one instance.
 */
@Dao
interface SbGiftUrlDao {
    fun observeAll(): Flow<List<SbGiftUrlEntity>>

    fun insert(entry: SbGiftUrlEntity)
}
