package repository

import dao.WhitelistDomainDao

import javax.inject.Inject

import jp.co.cymero.infrastructure.db.Database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The hosts the in-app web view may show, kept in table `whitelist_domain`. */
class WhitelistRepository @Inject constructor(private val database: Database) {
    val dataSource: WhitelistDomainDao = database.whitelistDomainDao()

    /** Replaces the stored hosts with [domains]. */
    suspend fun store(domains: List<String>) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            dataSource.deleteAll()
            domains.forEach { dataSource.insert(it) }
        }
    }
}
