package dao;

import androidx.room.RoomDatabase;

public final class MemberPageDao_Impl implements MemberPageDao {
  private final RoomDatabase __db;

  public MemberPageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
