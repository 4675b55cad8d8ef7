/*
 * Room's SplashDao implementation; it has no queries, so it holds only the database.
 */
package dao;

import androidx.room.RoomDatabase;

public final class SplashDao_Impl implements SplashDao {
  private final RoomDatabase __db;

  public SplashDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
