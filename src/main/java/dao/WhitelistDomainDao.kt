package dao

import androidx.room.Dao

/**
 * Access to table `whitelist_domain`. Database.whitelistDomainDao() returns the one instance.
 */
@Dao
interface WhitelistDomainDao
