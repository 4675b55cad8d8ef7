/*
 * Keeps the member page settings of table member_page_setting and picks the one that applies at a
 * given moment. Each setting is valid for a period given as two long values. Unlike the other
 * tables here, these times arrive as raw longs rather than going through DateColumns, and the end
 * of a period is exclusive.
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
import jp.co.cymero.infrastructure.db.entities.MemberPageSettingEntity;

public final class MemberPageDao_Impl implements MemberPageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MemberPageSettingEntity> __insertionAdapterOfMemberPageSettingEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MemberPageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT: a row that conflicts with an existing one on a unique key throws instead of
    // replacing it, so inserting a setting that is already stored fails unless deleteAll ran
    // first.
    this.__insertionAdapterOfMemberPageSettingEntity = new EntityInsertionAdapter<MemberPageSettingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `member_page_setting` (`id`,`starts_at`,`ends_at`,`background_image_url`,`foreground_image_urls`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MemberPageSettingEntity value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getStartsAt());
        stmt.bindLong(3, value.getEndsAt());
        stmt.bindString(4, value.getBackgroundImageUrl());
        stmt.bindString(5, value.getForegroundImageUrls());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM member_page_setting";
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The statement is acquired first, then one transaction wraps the delete; the release shares
    // the finally with endTransaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final MemberPageSettingEntity setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert aborts on a conflict, the exception leaves before setTransactionSuccessful,
      // so endTransaction rolls it back and the caller gets the error.
      __insertionAdapterOfMemberPageSettingEntity.insert(setting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MemberPageSettingEntity current(final long now) {
    // Example: with setting A from 100 to 200 and setting B from 150 to 300, now 160 picks B as
    // the later start. Now 200 also picks B, because A's end is exclusive, and now 300 finds no
    // setting.
    final String _sql = "SELECT * FROM member_page_setting WHERE starts_at <= ? AND ends_at > ? ORDER BY starts_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, now);
    _statement.bindLong(2, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
      final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
      final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_url");
      final int _cursorIndexOfForegroundImageUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_image_urls");
      final MemberPageSettingEntity _result;
      // LIMIT 1 keeps the result to at most one row; if moveToFirst fails, no setting covers now
      // and null is returned.
      if (_cursor.moveToFirst()) {
        _result = new MemberPageSettingEntity(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfStartsAt),
            _cursor.getLong(_cursorIndexOfEndsAt),
            _cursor.getString(_cursorIndexOfBackgroundImageUrl),
            _cursor.getString(_cursorIndexOfForegroundImageUrls));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
