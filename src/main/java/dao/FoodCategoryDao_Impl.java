package dao;

import androidx.room.RoomDatabase;

public final class FoodCategoryDao_Impl implements FoodCategoryDao {
  private final RoomDatabase __db;

  public FoodCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
