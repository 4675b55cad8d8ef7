/*
 * A Room DAO implementation that runs SQL on the queued_notification and app_state tables through
 * compiled statements and cursors. An app state row points at its notification by
 * correspondingTriggerId. Queuing and deleting each touch both tables inside one transaction, so
 * the pair changes together or not at all.
 */
package au.com.melmeren.point.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Written as Room's processor would write it: every value is bound as a parameter.
 */
public final class AppStateDao_Impl implements AppStateDao {
  private final RoomDatabase __db;

  public AppStateDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public long queueNotification(final String notification, final AppStateEntity appState) {
    // The notification is inserted first because its new triggerId, the id that executeInsert
    // returns, keys the app state row.
    return __db.runInTransaction(() -> {
      final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO `queued_notification` (`notification`) VALUES (?)");
      _stmt.bindString(1, notification);
      final long _triggerId = _stmt.executeInsert();
      // Binds the triggerId just created, not appState's own correspondingTriggerId.
      insertAppState(_triggerId, appState);
      return _triggerId;
    });
  }

  @Override
  public List<QueuedNotification> getQueuedNotifications() {
    // Column indexes 0 and 1 follow the order of the SELECT list.
    try (Cursor _cursor = __db.query("SELECT `triggerId`, `notification` FROM `queued_notification` ORDER BY `triggerId`", null)) {
      final List<QueuedNotification> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new QueuedNotification(_cursor.getLong(0), _cursor.getString(1)));
      }
      return _result;
    }
  }

  @Override
  public void updateNotification(final long triggerId, final String notification) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE `queued_notification` SET `notification` = ? WHERE `triggerId` = ?");
    _stmt.bindString(1, notification);
    _stmt.bindLong(2, triggerId);
    // An unknown triggerId updates nothing and raises no error.
    _stmt.executeUpdateDelete();
  }

  @Override
  public void deleteNotification(final long triggerId) {
    __db.runInTransaction(() -> {
      // The app states are deleted in the same transaction as the queue row, so a failure leaves
      // both in place.
      final SupportSQLiteStatement _states = __db.compileStatement("DELETE FROM `app_state` WHERE `correspondingTriggerId` = ?");
      _states.bindLong(1, triggerId);
      _states.executeUpdateDelete();
      final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM `queued_notification` WHERE `triggerId` = ?");
      _stmt.bindLong(1, triggerId);
      _stmt.executeUpdateDelete();
    });
  }

  @Override
  public long insertAppState(final AppStateEntity appState) {
    // Uses the entity's own correspondingTriggerId as given.
    return insertAppState(appState.getCorrespondingTriggerId(), appState);
  }

  private long insertAppState(final long triggerId, final AppStateEntity appState) {
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT INTO `app_state` (`correspondingTriggerId`,`locationPermission`,`batteryLevel`,`lastRuleUpdate`,`viewState`) VALUES (?,?,?,?,?)");
    _stmt.bindLong(1, triggerId);
    _stmt.bindString(2, appState.getLocationPermission());
    _stmt.bindLong(3, appState.getBatteryLevel());
    // A null lastRuleUpdate binds SQL NULL, since unboxing it for bindLong would throw.
    if (appState.getLastRuleUpdate() == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindLong(4, appState.getLastRuleUpdate());
    }
    _stmt.bindString(5, appState.getViewState());
    return _stmt.executeInsert();
  }

  @Override
  public int countAppStates() {
    try (Cursor _cursor = __db.query("SELECT COUNT(*) FROM `app_state`", null)) {
      // COUNT(*) returns one row, so the 0 covers only an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    }
  }
}
