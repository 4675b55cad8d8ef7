/*
 * Implements the food category access over table food_category with one insertion adapter, one
 * shared delete statement and a query mapped by hand into FoodCategoryJson. Each write runs in its
 * own transaction, and getAll reads every row ordered by sort_number.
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

import jp.co.cymero.infrastructure.api.json.cms.FoodCategoryJson;

public final class FoodCategoryDao_Impl implements FoodCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodCategoryJson> __insertionAdapterOfFoodCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FoodCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE, so a category that clashes with an existing row on a unique key
    // overwrites it. The id, name and image URL go through bindString, which takes no null, so
    // every category needs all four values.
    this.__insertionAdapterOfFoodCategory = new EntityInsertionAdapter<FoodCategoryJson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `food_category` (`id`,`name`,`image_url`,`sort_number`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FoodCategoryJson value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getImageUrl());
        stmt.bindLong(4, value.getSortNumber());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM food_category";
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The transaction starts after the statement is acquired, and the release shares the finally
    // with endTransaction, so the statement goes back to the pool once the delete ends.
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
  public void insertAll(final List<FoodCategoryJson> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction: if any row throws, endTransaction runs
      // without setTransactionSuccessful and none of the list is kept.
      __insertionAdapterOfFoodCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FoodCategoryJson> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM food_category ORDER BY sort_number", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws before any row is
      // built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_number");
      final List<FoodCategoryJson> _result = new ArrayList<FoodCategoryJson>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new FoodCategoryJson(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfImageUrl),
            _cursor.getInt(_cursorIndexOfSortNumber)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
