/*
 * Backs the notifications database with Room's open helper at schema version 2. It creates the
 * app_state and queued_notification tables plus Room's master table holding the identity hash.
 * onValidateSchema describes the columns each table must have, and the invalidation tracker
 * watches the same two tables. Room calls createOpenHelper and createInvalidationTracker when the
 * database is built. Callbacks registered on the builder run on create, open and destructive
 * migration. The DAO is made lazily, once, and shared by every caller of getAppStateDao.
 */
package au.com.melmeren.point.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of version 2 with two tables: `app_state`, as the 1 to 2 migration leaves it, and
 * `queued_notification`. Written by hand in the form Room's processor gives, like the app's
 * Database_Impl.
 */
public final class RainbowNotificationsDb_Impl extends RainbowNotificationsDb {
  /**
   * Volatile so the unlocked first check in getAppStateDao sees a fully constructed instance.
   */
  private volatile AppStateDao _appStateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 2 is the schema version. The two hashes passed after the delegate are the identity and
    // legacy hash, and they are matched against the value createAllTables stores in
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Types and nullability must agree with the TableInfo built in onValidateSchema;
        // lastRuleUpdate is the only nullable column and appStateId the sole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_state` (`correspondingTriggerId` INTEGER NOT NULL, `locationPermission` TEXT NOT NULL, `batteryLevel` INTEGER NOT NULL, `lastRuleUpdate` INTEGER, `viewState` TEXT NOT NULL, `appStateId` INTEGER NOT NULL, PRIMARY KEY(`appStateId`))");
        // AUTOINCREMENT makes SQLite issue triggerId values that are not reused, even after rows
        // are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `queued_notification` (`triggerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notification` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row holds the identity hash that later opens read back; it must equal the hash
        // given to the RoomOpenHelper constructor.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b1f0c3e2a9d4c7f8e5a1b2c3d4e5f60')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays, and its row is replaced
        // when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `app_state`");
        db.execSQL("DROP TABLE IF EXISTS `queued_notification`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before the app's callbacks run,
        // so both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Each Column gives name, SQL type, not-null flag and primary-key position, where 0 means
        // not part of the key; TableInfo.equals compares this against what SQLite reports for the
        // table.
        final HashMap<String, TableInfo.Column> _columnsAppState = new HashMap<String, TableInfo.Column>(6);
        _columnsAppState.put("correspondingTriggerId", new TableInfo.Column("correspondingTriggerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("locationPermission", new TableInfo.Column("locationPermission", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("lastRuleUpdate", new TableInfo.Column("lastRuleUpdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("viewState", new TableInfo.Column("viewState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppState.put("appStateId", new TableInfo.Column("appStateId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAppState = new TableInfo("app_state", _columnsAppState, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAppState = TableInfo.read(db, "app_state");
        // On a mismatch, both layouts go into the message and Room rejects the database instead of
        // running queries against an unexpected table.
        if (!_infoAppState.equals(_existingAppState)) {
          return new RoomOpenHelper.ValidationResult(false, "app_state(au.com.melmeren.point.data.AppStateEntity).\n"
                  + " Expected:\n" + _infoAppState + "\n"
                  + " Found:\n" + _existingAppState);
        }
        final HashMap<String, TableInfo.Column> _columnsQueued = new HashMap<String, TableInfo.Column>(2);
        _columnsQueued.put("triggerId", new TableInfo.Column("triggerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueued.put("notification", new TableInfo.Column("notification", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoQueued = new TableInfo("queued_notification", _columnsQueued, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingQueued = TableInfo.read(db, "queued_notification");
        if (!_infoQueued.equals(_existingQueued)) {
          return new RoomOpenHelper.ValidationResult(false, "queued_notification(au.com.melmeren.point.data.QueuedNotification).\n"
                  + " Expected:\n" + _infoQueued + "\n"
                  + " Found:\n" + _existingQueued);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b1f0c3e2a9d4c7f8e5a1b2c3d4e5f60", "6b1f0c3e2a9d4c7f8e5a1b2c3d4e5f60");
    final Context context = config.context;
    return new FrameworkSQLiteOpenHelper(context, config.name, _openCallback, false);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty; the varargs name
    // every table whose writes notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_state", "queued_notification");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, since it deletes every row and may run VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_state`");
      _db.execSQL("DELETE FROM `queued_notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed so the deletes reach the main file.
      // VACUUM runs only outside any transaction because SQLite rejects it inside one, so a call
      // from within an enclosing transaction leaves the file unvacuumed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, hence the empty list.
    _typeConvertersMap.put(AppStateDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, so any upgrade path comes from the builder's configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public AppStateDao getAppStateDao() {
    // Double-checked locking: the lock is taken only until the DAO exists, and the inner check
    // stops two threads from each creating one.
    if (_appStateDao != null) {
      return _appStateDao;
    } else {
      synchronized(this) {
        if(_appStateDao == null) {
          _appStateDao = new AppStateDao_Impl(this);
        }
        return _appStateDao;
      }
    }
  }
}
