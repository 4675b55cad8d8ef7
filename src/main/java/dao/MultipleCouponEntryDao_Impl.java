package dao;

import androidx.room.RoomDatabase;

public final class MultipleCouponEntryDao_Impl implements MultipleCouponEntryDao {
  private final RoomDatabase __db;

  public MultipleCouponEntryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
