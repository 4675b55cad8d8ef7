package usecase

import android.app.Application
import android.content.Context

import api.CmsApi

import java.time.LocalDateTime

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.MasterVersionJson

import repository.WhitelistRepository

/**
 * Brings the master data up to date: fetches the families' versions and, for each family whose
 * version differs from the one stored at its last sync, fetches the family and stores it in its
 * table. A family is one entry in [families].
 */
class SyncMasterDataUseCase @Inject constructor(
    private val api: CmsApi,
    private val whitelistRepository: WhitelistRepository,
    private val context: Application,
) {
    private class Family(
        val name: String,
        val version: (MasterVersionJson) -> LocalDateTime,
        val store: suspend () -> Unit,
    )

    private val families = listOf(
        Family("whitelist", { it.whitelistVersion }) {
            whitelistRepository.store(api.whitelist().whitelist.orEmpty())
        },
    )

    suspend operator fun invoke() {
        val versions = api.masterVersion()
        val synced = context.getSharedPreferences("master_versions", Context.MODE_PRIVATE)
        families.forEach { family ->
            val version = family.version(versions).toString()
            if (synced.getString(family.name, null) != version) {
                family.store()
                synced.edit().putString(family.name, version).apply()
            }
        }
    }
}
