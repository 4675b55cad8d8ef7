/*
 * Each run reads the version list once, then walks the families in list order. A changed family is
 * stored first, and only then is its new version written to the master_versions preferences.
 * Because of that order, a store that throws leaves the old version in place, so the next run
 * fetches that family again. The exception also ends the walk, so every later family waits until
 * the next run.
 */
package usecase

import android.app.Application
import android.content.Context

import api.CmsApi

import banner.BannerRepository

import category.CategoryRepository

import com.squareup.moshi.JsonDataException

import hero.HeroRepository

import java.time.LocalDateTime

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.MasterVersionJson

import memberpage.MemberPageSettingRepository

import repository.FoodMenuRepository
import repository.WhitelistRepository

import viewmode.ViewModeException
import viewmode.ViewModeProvider

/**
 * Brings the master data up to date: fetches the families' versions and, for each family whose
 * version differs from the one stored at its last sync, fetches the family and stores it in its
 * table. A family is one entry in [families].
 */
class SyncMasterDataUseCase @Inject constructor(
    private val api: CmsApi,
    private val whitelistRepository: WhitelistRepository,
    private val bannerRepository: BannerRepository,
    private val foodMenuRepository: FoodMenuRepository,
    private val heroRepository: HeroRepository,
    private val categoryRepository: CategoryRepository,
    private val memberPageSettingRepository: MemberPageSettingRepository,
    private val viewModeProvider: ViewModeProvider,
    private val context: Application,
) {
    /**
     * Holds a family's preference key, a way to pick its version out of the version list, and a
     * way to fetch and save it.
     */
    private class Family(
        val name: String,
        val version: (MasterVersionJson) -> LocalDateTime,
        val store: suspend () -> Unit,
    )

    private val families = listOf(
        Family("whitelist", { it.whitelistVersion }) {
            // A missing whitelist is stored as an empty list, which clears the table.
            whitelistRepository.store(api.whitelist().whitelist.orEmpty())
        },
        Family("banner", { it.bannerVersion }) {
            bannerRepository.store(api.banner())
        },
        Family("food_menu", { it.foodMenuVersion }) {
            foodMenuRepository.store(api.foodMenu().foodMenus)
        },
        Family("food_menu_pickup", { it.foodMenuPickupVersion }) {
            heroRepository.store(api.foodMenuPickup().foodMenuPickups)
        },
        Family("food_category", { it.foodCategoryVersion }) {
            categoryRepository.store(api.foodCategory().foodCategories)
        },
        Family("member_page_setting", { it.memberPageSettingVersion }) {
            memberPageSettingRepository.store(api.memberPageSettings().memberPageSettings)
        },
        Family("view_mode", { it.viewModeVersion }) {
            viewModeProvider.store(
                try {
                    api.viewMode().modes
                } catch (e: JsonDataException) {
                    // A malformed view mode payload is raised as ViewModeException, which
                    // LaunchUseCase reports through viewModeError.
                    throw ViewModeException(e)
                }
            )
        },
    )

    /** Syncs every family, or only the families named in [names]. */
    suspend operator fun invoke(names: Collection<String>? = null) {
        val versions = api.masterVersion()
        val synced = context.getSharedPreferences("master_versions", Context.MODE_PRIVATE)
        // When names is null every family syncs; names that match no family are ignored, and an
        // empty collection syncs nothing.
        families.filter { names == null || it.name in names }.forEach { family ->
            val version = family.version(versions).toString()
            // A family that has never been synced has no stored value, so it is always fetched on
            // its first run.
            if (synced.getString(family.name, null) != version) {
                family.store()
                // The version is recorded only after store has returned without throwing.
                synced.edit().putString(family.name, version).apply()
            }
        }
    }
}
