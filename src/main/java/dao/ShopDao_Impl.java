/*
 * Room's implementation of ShopDao; with no queries declared, it only holds the database.
 */
package dao;

import androidx.room.RoomDatabase;

public final class ShopDao_Impl implements ShopDao {
  private final RoomDatabase __db;

  public ShopDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
