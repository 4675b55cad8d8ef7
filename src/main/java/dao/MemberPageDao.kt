package dao

import androidx.room.Dao

/**
 * Access to table `member_page_setting`. Database.memberPageDao() returns the one instance.
 */
@Dao
interface MemberPageDao
