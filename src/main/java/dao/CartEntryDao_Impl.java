package dao;

import androidx.room.RoomDatabase;

public final class CartEntryDao_Impl implements CartEntryDao {
  private final RoomDatabase __db;

  public CartEntryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
