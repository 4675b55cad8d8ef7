package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import java.time.LocalDateTime

import jp.co.cymero.infrastructure.api.json.cms.FoodMenuJson
import jp.co.cymero.infrastructure.db.entities.FoodMenuSelectionEntity

/**
 * Access to tables `food_menu` and `food_menu_selection` (the menu pickups). Database.foodMenuDao()
 * returns the one instance.
 */
@Dao
interface FoodMenuDao {
    @Query("DELETE FROM food_menu")
    fun deleteAll()

    @Insert
    fun insertAll(foodMenus: List<FoodMenuJson>)

    /**
     * The menus of [categoryId] whose time window holds [now], in sort order. category_ids holds a
     * JSON array, which the id is looked up in as a quoted string.
     */
    @Query("SELECT * FROM food_menu WHERE starts_at <= :now AND ends_at >= :now AND instr(category_ids, :categoryId) > 0 ORDER BY sort_number")
    fun getFoodMenus(now: LocalDateTime, categoryId: String): List<FoodMenuJson>

    @Query("DELETE FROM food_menu_selection")
    fun deleteAllSelections()

    @Insert
    fun insertSelections(selections: List<FoodMenuSelectionEntity>)

    /** The pickups whose time window holds [now], highest priority first. */
    @Query("SELECT * FROM food_menu_selection WHERE starts_at <= :now AND ends_at >= :now ORDER BY priority DESC")
    fun getSelections(now: LocalDateTime): List<FoodMenuSelectionEntity>
}
