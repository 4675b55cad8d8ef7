/*
 * Queries one banner table, whose name is fixed when the instance is built, so one class serves
 * the three tables that share the same columns. Writes turn each BannerJson into a row, with dates
 * stored as epoch milliseconds through DateColumns, and reads turn rows back the same way.
 * deleteAll and insertAll each commit in their own transaction, so replacing a table's contents as
 * one step needs the caller to wrap both calls in an enclosing transaction. getBanners returns the
 * banners live at a given instant, ordered by sort number.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import banner.BannerTarget;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import jp.co.cymero.infrastructure.api.json.cms.BannerJson;

/**
 * The queries of the three banner tables (`top_banner`, `slider_banner`, `bottom_banner`), which
 * have the same columns; each banner DAO holds one of these for its table.
 */
final class BannerTable {
  private final RoomDatabase __db;

  /**
   * Placed into each query's text because an SQL parameter can't name a table; it is fixed per
   * instance and never comes from bound values.
   */
  private final String table;

  private final EntityInsertionAdapter<BannerJson> __insertionAdapterOfBanner;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  BannerTable(final RoomDatabase __db, final String table) {
    this.__db = __db;
    this.table = table;
    this.__insertionAdapterOfBanner = new EntityInsertionAdapter<BannerJson>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a banner that clashes with a stored row on a unique key overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `" + table + "` (`id`,`url`,`target`,`starts_at`,`ends_at`,`sort_number`,`image_url`,`sso`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BannerJson value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getUrl());
        // Stored by constant name; getBanners reads it back with valueOf, so renaming a
        // BannerTarget constant makes the stored rows fail to load.
        stmt.bindString(3, value.getTarget().name());
        // Millisecond numbers let getBanners compare the start and end directly with the bound
        // instant.
        stmt.bindLong(4, DateColumns.toMillis(value.getStartsAt()));
        stmt.bindLong(5, DateColumns.toMillis(value.getEndsAt()));
        stmt.bindLong(6, value.getSortNumber());
        stmt.bindString(7, value.getImageUrl());
        // The boolean is stored as 1 or 0 and read back as nonzero.
        stmt.bindLong(8, value.getSso() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `" + table + "`";
      }
    };
  }

  void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired for each call and released in the finally block, so a
    // failed delete still hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  void insertAll(final List<BannerJson> banners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBanner.insert(banners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  List<BannerJson> getBanners(final LocalDateTime now) {
    final String _sql = "SELECT * FROM `" + table + "` WHERE starts_at <= ? AND ends_at >= ? ORDER BY sort_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same instant fills both placeholders, and both bounds are inclusive: a banner running
    // from 10:00 to 12:00 is returned at 10:00 and at 12:00, but not at 12:01.
    final long _now = DateColumns.toMillis(now);
    _statement.bindLong(1, _now);
    _statement.bindLong(2, _now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
      final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_number");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSso = CursorUtil.getColumnIndexOrThrow(_cursor, "sso");
      final List<BannerJson> _result = new ArrayList<BannerJson>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new BannerJson(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfUrl),
            BannerTarget.valueOf(_cursor.getString(_cursorIndexOfTarget)),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfStartsAt)),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfEndsAt)),
            _cursor.getInt(_cursorIndexOfSortNumber),
            _cursor.getString(_cursorIndexOfImageUrl),
            _cursor.getInt(_cursorIndexOfSso) != 0));
      }
      return _result;
    } finally {
      // The cursor and the query are closed and released even when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
