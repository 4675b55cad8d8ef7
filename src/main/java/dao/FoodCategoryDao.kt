/*
 * Declares access to food_category: clearing the table, inserting a batch of categories and
 * reading all of them ordered by sort_number.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import jp.co.cymero.infrastructure.api.json.cms.FoodCategoryJson

/**
 * Access to table `food_category`. Database.foodCategoryDao() returns the one instance.
 */
@Dao
interface FoodCategoryDao {
    @Query("DELETE FROM food_category")
    fun deleteAll()

    @Insert
    fun insertAll(categories: List<FoodCategoryJson>)

    @Query("SELECT * FROM food_category ORDER BY sort_number")
    fun getAll(): List<FoodCategoryJson>
}
