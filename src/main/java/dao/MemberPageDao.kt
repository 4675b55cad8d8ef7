package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import jp.co.cymero.infrastructure.db.entities.MemberPageSettingEntity

/**
 * Access to table `member_page_setting`. Database.memberPageDao() returns the one instance.
 */
@Dao
interface MemberPageDao {
    @Query("DELETE FROM member_page_setting")
    fun deleteAll()

    @Insert
    fun insert(setting: MemberPageSettingEntity)

    /** The setting whose period holds [now], the latest starting one when several do. */
    @Query("SELECT * FROM member_page_setting WHERE starts_at <= :now AND ends_at > :now ORDER BY starts_at DESC LIMIT 1")
    fun current(now: Long): MemberPageSettingEntity?
}
