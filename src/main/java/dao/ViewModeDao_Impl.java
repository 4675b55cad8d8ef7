/*
 * Stores view modes in `view_modes`, with each start and end time converted by DateColumns into a
 * long. Writes go through two shared precompiled statements, and each runs between acquire and
 * release around a transaction of its own. getCurrent selects the rows whose period contains a
 * given instant and converts the longs back into the entity's times.
 */
package dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import jp.co.cymero.infrastructure.db.entities.ViewModeEntity;

public final class ViewModeDao_Impl implements ViewModeDao {
  private final RoomDatabase __db;

  /**
   * One compiled INSERT OR REPLACE, reused across calls; every acquire must be matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfInsert;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ViewModeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `view_modes` (`id`,`name`,`starts_at`,`ends_at`) VALUES (?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `view_modes`";
      }
    };
  }

  @Override
  public void insert(final ViewModeEntity mode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    _stmt.bindString(1, mode.getId());
    _stmt.bindString(2, mode.getName());
    // Both times are stored as longs so that getCurrent can compare them with nowMillis directly
    // in SQL.
    _stmt.bindLong(3, DateColumns.toMillis(mode.getStartsAt()));
    _stmt.bindLong(4, DateColumns.toMillis(mode.getEndsAt()));
    try {
      __db.beginTransaction();
      try {
        // Because of OR REPLACE, a row that clashes on a unique key is overwritten instead of
        // rejected.
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The outer finally returns the statement even when the transaction rolls back on an
      // exception.
      __preparedStmtOfInsert.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Clears every row; the delete is committed only if it completes.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ViewModeEntity> getCurrent(final long nowMillis) {
    // The period is half-open. A mode with starts_at 1000 and ends_at 2000 matches nowMillis 1000
    // through 1999 but not 2000, so two back-to-back modes never both match at their shared
    // boundary.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `view_modes` WHERE `starts_at` <= ? AND ? < `ends_at`", 2);
    _statement.bindLong(1, nowMillis);
    // The same instant fills both placeholders, one for each side of the range.
    _statement.bindLong(2, nowMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
      final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
      // When no mode matches, the result is an empty list. Overlapping modes all come back, in no
      // guaranteed order.
      final List<ViewModeEntity> _result = new ArrayList<ViewModeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ViewModeEntity(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfStartsAt)),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfEndsAt))));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are both freed on every path, including when a missing
      // column throws above.
      _statement.release();
    }
  }
}
