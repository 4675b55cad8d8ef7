package dao;

import androidx.room.RoomDatabase;

public final class ViewModeDao_Impl implements ViewModeDao {
  private final RoomDatabase __db;

  public ViewModeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
