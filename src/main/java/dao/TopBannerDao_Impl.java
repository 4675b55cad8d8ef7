package dao;

import androidx.room.RoomDatabase;

public final class TopBannerDao_Impl implements TopBannerDao {
  private final RoomDatabase __db;

  public TopBannerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
