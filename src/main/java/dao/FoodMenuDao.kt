package dao

import androidx.room.Dao

/**
 * Access to table `food_menu`. Database.foodMenuDao() returns the one instance.
 */
@Dao
interface FoodMenuDao
