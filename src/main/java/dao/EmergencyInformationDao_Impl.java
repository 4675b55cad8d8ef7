/*
 * Holds the database for an access interface that declares no queries.
 */
package dao;

import androidx.room.RoomDatabase;

public final class EmergencyInformationDao_Impl implements EmergencyInformationDao {
  private final RoomDatabase __db;

  public EmergencyInformationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
