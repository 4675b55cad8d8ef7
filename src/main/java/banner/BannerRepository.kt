/*
 * Stores the menu banners in three tables and reads back those active now as MenuItems. store
 * replaces all three sets together, and getBanner queries each table for the current time. Both
 * run on the IO dispatcher.
 */
package banner

import java.time.LocalDateTime

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.BannerJson
import jp.co.cymero.infrastructure.api.json.cms.BannersJson
import jp.co.cymero.infrastructure.db.Database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import model.MenuItem

/** The banners, kept in tables `top_banner`, `slider_banner` and `bottom_banner`. */
class BannerRepository @Inject constructor(private val database: Database) {
    /** Replaces the stored banners with [banners]. */
    suspend fun store(banners: BannersJson) = withContext(Dispatchers.IO) {
        // Keeps the three replacements inside one runInTransaction call.
        database.runInTransaction {
            // Each table is cleared before inserting, so it holds exactly the new list.
            database.topBannerDao().run { deleteAll(); insertAll(banners.topBanners) }
            database.sliderBannerDao().run { deleteAll(); insertAll(banners.sliderBanners) }
            database.bottomBannerDao().run { deleteAll(); insertAll(banners.bottomBanners) }
        }
    }

    /** The banners whose starts_at/ends_at window holds now, or null when there are none. */
    suspend fun getBanner(): Banner? = withContext(Dispatchers.IO) {
        // One timestamp serves all three queries, so all three judge their window at the same
        // instant.
        val now = LocalDateTime.now()
        // Returns null only when all three lists are empty, for example when every banner has
        // expired; one non-empty list is enough.
        Banner(
            database.topBannerDao().getBanners(now).map(::toMenuItem),
            database.sliderBannerDao().getBanners(now).map(::toMenuItem),
            database.bottomBannerDao().getBanners(now).map(::toMenuItem),
        ).takeUnless { it.top.isEmpty() && it.slider.isEmpty() && it.bottom.isEmpty() }
    }

    /**
     * Only the id, url and image URL carry over, so the banner's target is not passed on.
     */
    private fun toMenuItem(banner: BannerJson) = MenuItem(banner.id, banner.url, banner.imageUrl)
}
