/*
 * Declares the Room queries over `whitelist_domain`: an existence check for one domain, an insert
 * and a full clear.
 */
package dao

import androidx.room.Dao
import androidx.room.Query

/**
 * Access to table `whitelist_domain`. Database.whitelistDomainDao() returns the one instance.
 */
@Dao
interface WhitelistDomainDao {
    /**
     * EXISTS always gives one row holding 1 or 0, which maps straight to the Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM whitelist_domain WHERE domain = :domain)")
    fun isWhitelisted(domain: String): Boolean

    @Query("INSERT INTO whitelist_domain (domain) VALUES (:domain)")
    fun insert(domain: String)

    @Query("DELETE FROM whitelist_domain")
    fun deleteAll()
}
