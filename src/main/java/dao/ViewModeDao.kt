package dao

import androidx.room.Dao
import jp.co.cymero.infrastructure.db.entities.ViewModeEntity

/**
 * Access to table `view_modes`. Database.viewModeDao() returns the one instance.
 */
@Dao
interface ViewModeDao {
    /** The modes whose period holds [nowMillis] (starts_at inclusive, ends_at exclusive). */
    fun getCurrent(nowMillis: Long): List<ViewModeEntity>

    fun insert(mode: ViewModeEntity)

    fun deleteAll()
}
