/*
 * Stores the menu pickups in the local database and reads back the one to show. store replaces
 * every row in one transaction, keeping each pickup's food menus as one JSON string. getHero asks
 * the DAO with the current time. Both run on the IO dispatcher.
 */
package hero

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.time.LocalDateTime

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.FoodMenuJson
import jp.co.cymero.infrastructure.api.json.cms.FoodMenuPickupItemJson
import jp.co.cymero.infrastructure.db.Database
import jp.co.cymero.infrastructure.db.entities.FoodMenuSelectionEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The menu pickups, kept in table `food_menu_selection`. */
class HeroRepository @Inject constructor(private val database: Database, moshi: Moshi) {
    /**
     * Built once per repository, this Moshi adapter for a String-keyed map of FoodMenuJson
     * flattens each pickup's menus into a single text column.
     */
    private val menusAdapter = moshi.adapter<Map<String, FoodMenuJson>>(
        Types.newParameterizedType(Map::class.java, String::class.java, FoodMenuJson::class.java)
    )

    /** Replaces the stored pickups with [pickups]; each one's menus are kept as JSON. */
    suspend fun store(pickups: List<FoodMenuPickupItemJson>) = withContext(Dispatchers.IO) {
        val rows = pickups.map {
            FoodMenuSelectionEntity(
                it.id, it.title, it.backgroundImageUrl, it.startTime, it.endTime,
                it.startsAt, it.endsAt, it.priority, menusAdapter.toJson(it.foodMenus), it.dateLabel,
            )
        }
        // The delete and insert run in one transaction, so no reader sees the table empty between
        // them, and a failing insert leaves the delete uncommitted too.
        database.runInTransaction {
            database.foodMenuDao().deleteAllSelections()
            database.foodMenuDao().insertSelections(rows)
        }
    }

    /** The pickup of highest priority whose starts_at/ends_at window holds now, or [Hero.None]. */
    suspend fun getHero(): Hero = withContext(Dispatchers.IO) {
        // The first row the DAO returns for the current time becomes the hero; no row gives
        // Hero.None.
        database.foodMenuDao().getSelections(LocalDateTime.now()).firstOrNull()
            ?.let { Hero.Featured(it.title, it.backgroundImageUrl, it.startTime, it.endTime, it.dateLabel) }
            ?: Hero.None
    }
}
