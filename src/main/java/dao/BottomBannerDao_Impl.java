package dao;

import androidx.room.RoomDatabase;

public final class BottomBannerDao_Impl implements BottomBannerDao {
  private final RoomDatabase __db;

  public BottomBannerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
