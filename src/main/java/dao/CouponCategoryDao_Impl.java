package dao;

import androidx.room.RoomDatabase;

public final class CouponCategoryDao_Impl implements CouponCategoryDao {
  private final RoomDatabase __db;

  public CouponCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
