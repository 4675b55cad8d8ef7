package dao

import androidx.room.Dao

/**
 * Access to table `food_category`. Database.foodCategoryDao() returns the one instance.
 */
@Dao
interface FoodCategoryDao
