/*
 * Keeps the coupon categories of table coupon_category. Single-row inserts and the whole-table
 * delete each run in their own transaction, and getAll returns the rows ordered by sort_number.
 * Replacing the set takes deleteAll and then one insert per category, and these calls share no
 * transaction, so a read between them can see a partial set.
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
import java.util.ArrayList;
import java.util.List;
import jp.co.cymero.infrastructure.db.entities.CouponCategoryEntity;

public final class CouponCategoryDao_Impl implements CouponCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CouponCategoryEntity> __insertionAdapterOfCouponCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CouponCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // A row that clashes with an existing one on a unique key is replaced, not rejected.
    this.__insertionAdapterOfCouponCategoryEntity = new EntityInsertionAdapter<CouponCategoryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `coupon_category` (`id`,`title`,`is_special`,`sort_number`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CouponCategoryEntity entity) {
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getTitle());
        // SQLite has no boolean type, so is_special is stored as 1 or 0; getAll reads any non-zero
        // value back as true.
        stmt.bindLong(3, entity.isSpecial() ? 1 : 0);
        stmt.bindLong(4, entity.getSortNumber());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coupon_category`";
      }
    };
  }

  @Override
  public void insert(final CouponCategoryEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponCategoryEntity.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement returns to the shared pool even if beginning
    // or ending the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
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
  public List<CouponCategoryEntity> getAll() {
    // Ordered by sort_number; categories with equal numbers come back in no set order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `coupon_category` ORDER BY `sort_number`", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once before the loop, so a missing column throws right away.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIsSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "is_special");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_number");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<CouponCategoryEntity> _result = new ArrayList<CouponCategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new CouponCategoryEntity(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getInt(_cursorIndexOfIsSpecial) != 0,
            _cursor.getInt(_cursorIndexOfSortNumber)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
