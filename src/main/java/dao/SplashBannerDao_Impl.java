/*
 * Room's implementation of SplashBannerDao, which declares no methods; it only holds the database.
 */
package dao;

import androidx.room.RoomDatabase;

public final class SplashBannerDao_Impl implements SplashBannerDao {
  private final RoomDatabase __db;

  public SplashBannerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
