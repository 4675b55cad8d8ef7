package repository

import java.time.LocalDateTime

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.FoodMenuJson
import jp.co.cymero.infrastructure.db.Database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import menus.FoodMenu

/** The food menus, kept in table `food_menu`. */
class FoodMenuRepository @Inject constructor(private val database: Database) {
    /** Replaces the stored menus with [foodMenus]. */
    suspend fun store(foodMenus: List<FoodMenuJson>) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            database.foodMenuDao().deleteAll()
            database.foodMenuDao().insertAll(foodMenus)
        }
    }

    /** The menus of [categoryId] on sale at [now] (within their starts_at/ends_at), in sort order. */
    suspend fun getFoodMenus(now: LocalDateTime, categoryId: String): List<FoodMenu> = withContext(Dispatchers.IO) {
        database.foodMenuDao().getFoodMenus(now, categoryId).map {
            FoodMenu(it.id, it.title, it.subtitle, it.price, it.imageUrl, it.url)
        }
    }
}
