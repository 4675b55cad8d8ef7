package dao;

import androidx.room.RoomDatabase;

public final class WhitelistDomainDao_Impl implements WhitelistDomainDao {
  private final RoomDatabase __db;

  public WhitelistDomainDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
