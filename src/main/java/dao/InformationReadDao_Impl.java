package dao;

import androidx.room.RoomDatabase;

public final class InformationReadDao_Impl implements InformationReadDao {
  private final RoomDatabase __db;

  public InformationReadDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
