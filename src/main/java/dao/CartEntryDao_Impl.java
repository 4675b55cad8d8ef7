/*
 * Stores and reads cart rows of table cart_entry, converting the two date columns to and from
 * epoch milliseconds through DateColumns. Writes go through one insertion adapter and one shared
 * delete statement, and each runs in its own transaction. Reads either run once (getAll) or as a
 * Flow (observeAll), and both map rows through the same read helper, so column handling is defined
 * in one place.
 */
package dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import jp.co.cymero.infrastructure.db.entities.CartEntryEntity;
import kotlinx.coroutines.flow.Flow;

public final class CartEntryDao_Impl implements CartEntryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CartEntryEntity> __insertionAdapterOfCartEntryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CartEntryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a row that clashes with an existing one on a unique key replaces it
    // instead of failing.
    this.__insertionAdapterOfCartEntryEntity = new EntityInsertionAdapter<CartEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cart_entry` (`coupon_id`,`added_to_cart_at`,`expires_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CartEntryEntity entity) {
        stmt.bindString(1, entity.getCouponId());
        stmt.bindLong(2, DateColumns.toMillis(entity.getAddedToCartAt()));
        // expires_at is optional: a null expiry is stored as SQL NULL, and read turns NULL back
        // into null instead of a date.
        final Long _expires = DateColumns.toMillis(entity.getExpiresAt());
        if (_expires == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _expires);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cart_entry` WHERE `coupon_id` = ?";
      }
    };
  }

  @Override
  public void insert(final CartEntryEntity entry) {
    // Refuses to run inside a suspending transaction; if the insert throws before
    // setTransactionSuccessful, endTransaction in finally rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartEntryEntity.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String couponId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction and released in the outer
    // finally, so it goes back to the pool even if the transaction fails. Deleting a coupon id
    // that is not stored changes no rows and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, couponId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<CartEntryEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `cart_entry`", 0);
    __db.assertNotSuspendingTransaction();
    // There is no ORDER BY, so rows come back in no guaranteed order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return read(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<CartEntryEntity>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `cart_entry`", 0);
    // The Flow reruns the query whenever table cart_entry changes; every run reuses the one
    // statement, which is released only when the callable is finalized.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cart_entry"}, new Callable<List<CartEntryEntity>>() {
      @Override
      public List<CartEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Column indexes are looked up by name once, so a missing column throws before any row is read;
   * the list is presized to the row count.
   */
  private static List<CartEntryEntity> read(final Cursor _cursor) {
    final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
    final int _cursorIndexOfAddedToCartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "added_to_cart_at");
    final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
    final List<CartEntryEntity> _result = new ArrayList<CartEntryEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new CartEntryEntity(
          _cursor.getString(_cursorIndexOfCouponId),
          DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfAddedToCartAt)),
          _cursor.isNull(_cursorIndexOfExpiresAt) ? null : DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfExpiresAt))));
    }
    return _result;
  }
}
