package dao;

import androidx.room.RoomDatabase;

public final class SliderBannerDao_Impl implements SliderBannerDao {
  private final RoomDatabase __db;

  public SliderBannerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
