package dao;

import androidx.room.RoomDatabase;

public final class SbGiftUrlDao_Impl implements SbGiftUrlDao {
  private final RoomDatabase __db;

  public SbGiftUrlDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
