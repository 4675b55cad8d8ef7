/*
 * Room's implementation of WhitelistDomainDao. isWhitelisted runs a one-row EXISTS query through a
 * pooled RoomSQLiteQuery. insert and deleteAll each reuse a shared precompiled statement inside a
 * transaction of their own. All three methods block the calling thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WhitelistDomainDao_Impl implements WhitelistDomainDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsert;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WhitelistDomainDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a plain INSERT without OR REPLACE, so any constraint conflict surfaces as an
        // exception instead of replacing a row.
        return "INSERT INTO whitelist_domain (domain) VALUES (?)";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM whitelist_domain";
      }
    };
  }

  @Override
  public boolean isWhitelisted(final String domain) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM whitelist_domain WHERE domain = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The match is exact string equality, so a subdomain of a listed domain does not count as
    // listed.
    _statement.bindString(1, domain);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS yields one row holding 1 or 0. The empty-cursor branch only covers the case of no
      // row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query so that later lookups can reuse it.
      _statement.release();
    }
  }

  @Override
  public void insert(final String domain) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    _stmt.bindString(1, domain);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even on failure, so the next call can reuse the compiled statement instead of
      // compiling a new one.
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
        // Removes every listed domain; isWhitelisted then answers false for any domain until new
        // inserts.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
