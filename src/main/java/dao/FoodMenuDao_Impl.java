package dao;

import androidx.room.RoomDatabase;

public final class FoodMenuDao_Impl implements FoodMenuDao {
  private final RoomDatabase __db;

  public FoodMenuDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
