/*
 * Stores the food menus of table food_menu and the time-limited pickups of table
 * food_menu_selection, and answers which of each are live at a given moment. Dates go through
 * DateColumns as epoch milliseconds. A menu's category ids are kept as one JSON array string,
 * written with JSONArray on insert and parsed back for each row on read. Both whole-table deletes
 * share the execute helper, each insert batch runs in one transaction, and both reads compare now
 * against starts_at and ends_at with both ends included.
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

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import jp.co.cymero.infrastructure.api.json.cms.FoodMenuJson;
import jp.co.cymero.infrastructure.db.entities.FoodMenuSelectionEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FoodMenuDao_Impl implements FoodMenuDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FoodMenuJson> __insertionAdapterOfFoodMenu;

  private final EntityInsertionAdapter<FoodMenuSelectionEntity> __insertionAdapterOfSelection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSelections;

  public FoodMenuDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Menus that clash with an existing row on a unique key replace it rather than failing.
    this.__insertionAdapterOfFoodMenu = new EntityInsertionAdapter<FoodMenuJson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `food_menu` (`id`,`title`,`subtitle`,`image_url`,`price`,`url`,`sort_number`,`category_ids`,`starts_at`,`ends_at`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FoodMenuJson value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        // subtitle is optional and stored as NULL; getFoodMenus turns NULL back into null.
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        stmt.bindString(4, value.getImageUrl());
        stmt.bindString(5, value.getPrice());
        stmt.bindString(6, value.getUrl());
        stmt.bindLong(7, value.getSortNumber());
        // A list such as a, b becomes the text ["a","b"], the form the instr lookup in
        // getFoodMenus depends on.
        stmt.bindString(8, new JSONArray(value.getCategoryIds()).toString());
        // Both bounds are stored as epoch milliseconds in the device zone, so the window check in
        // the reads is a plain integer comparison.
        stmt.bindLong(9, DateColumns.toMillis(value.getStartsAt()));
        stmt.bindLong(10, DateColumns.toMillis(value.getEndsAt()));
      }
    };
    // Pickups are written the same way: start_time and end_time are stored as the given strings,
    // while starts_at and ends_at are the millisecond bounds that getSelections filters on.
    this.__insertionAdapterOfSelection = new EntityInsertionAdapter<FoodMenuSelectionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `food_menu_selection` (`id`,`title`,`background_image_url`,`start_time`,`end_time`,`starts_at`,`ends_at`,`priority`,`food_menus`,`date_label`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FoodMenuSelectionEntity value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getBackgroundImageUrl());
        stmt.bindString(4, value.getStartTime());
        stmt.bindString(5, value.getEndTime());
        stmt.bindLong(6, DateColumns.toMillis(value.getStartsAt()));
        stmt.bindLong(7, DateColumns.toMillis(value.getEndsAt()));
        stmt.bindLong(8, value.getPriority());
        // food_menus and date_label are optional and stored as NULL; getSelections reads NULL back
        // as null.
        if (value.getFoodMenus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFoodMenus());
        }
        if (value.getDateLabel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateLabel());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM food_menu";
      }
    };
    this.__preparedStmtOfDeleteAllSelections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM food_menu_selection";
      }
    };
  }

  @Override
  public void deleteAll() {
    execute(__preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteAllSelections() {
    execute(__preparedStmtOfDeleteAllSelections);
  }

  /**
   * Runs one shared statement in its own transaction and releases it once the transaction ends, so
   * both delete methods behave the same way.
   */
  private void execute(final SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<FoodMenuJson> foodMenus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch commits or none of it does: a failure before setTransactionSuccessful
      // makes endTransaction roll back every row of the list.
      __insertionAdapterOfFoodMenu.insert(foodMenus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSelections(final List<FoodMenuSelectionEntity> selections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelection.insert(selections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FoodMenuJson> getFoodMenus(final LocalDateTime now, final String categoryId) {
    // Example of the category match: id abc is bound as "abc" with its quotes, which occurs in
    // ["abc","x"] but not in ["abcd"], so an id never matches inside a longer one.
    final String _sql = "SELECT * FROM food_menu WHERE starts_at <= ? AND ends_at >= ? AND instr(category_ids, ?) > 0 ORDER BY sort_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The same instant bounds both ends: a menu shown from 10:00 to 12:00 matches at 10:00 and at
    // 12:00, because both comparisons include equality.
    final long _now = DateColumns.toMillis(now);
    _statement.bindLong(1, _now);
    _statement.bindLong(2, _now);
    // The ids are stored as a JSON array, so the quoted id matches one whole element.
    _statement.bindString(3, JSONObject.quote(categoryId));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfSortNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_number");
      final int _cursorIndexOfCategoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "category_ids");
      final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
      final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
      final List<FoodMenuJson> _result = new ArrayList<FoodMenuJson>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // category_ids is parsed back from its JSON text into a fresh list for each row; text that
        // is not a JSON array throws JSONException, which is caught below.
        final List<String> _categoryIds = new ArrayList<String>();
        final JSONArray _array = new JSONArray(_cursor.getString(_cursorIndexOfCategoryIds));
        for (int i = 0; i < _array.length(); i++) {
          _categoryIds.add(_array.getString(i));
        }
        // The constructor takes its arguments in a different order from the columns (price, url
        // and the dates come before sort_number and image_url), so each value is read by its own
        // index, not by position.
        _result.add(new FoodMenuJson(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfPrice),
            _cursor.getString(_cursorIndexOfUrl),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfStartsAt)),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfEndsAt)),
            _cursor.getInt(_cursorIndexOfSortNumber),
            _cursor.getString(_cursorIndexOfImageUrl),
            _categoryIds,
            _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle)));
      }
      return _result;
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FoodMenuSelectionEntity> getSelections(final LocalDateTime now) {
    // Pickups live at now, highest priority first; pickups with equal priority come back in no set
    // order.
    final String _sql = "SELECT * FROM food_menu_selection WHERE starts_at <= ? AND ends_at >= ? ORDER BY priority DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final long _now = DateColumns.toMillis(now);
    _statement.bindLong(1, _now);
    _statement.bindLong(2, _now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per query, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBackgroundImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_url");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
      final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfFoodMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "food_menus");
      final int _cursorIndexOfDateLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "date_label");
      final List<FoodMenuSelectionEntity> _result = new ArrayList<FoodMenuSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new FoodMenuSelectionEntity(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfTitle),
            _cursor.getString(_cursorIndexOfBackgroundImageUrl),
            _cursor.getString(_cursorIndexOfStartTime),
            _cursor.getString(_cursorIndexOfEndTime),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfStartsAt)),
            DateColumns.fromMillis(_cursor.getLong(_cursorIndexOfEndsAt)),
            _cursor.getInt(_cursorIndexOfPriority),
            _cursor.isNull(_cursorIndexOfFoodMenus) ? null : _cursor.getString(_cursorIndexOfFoodMenus),
            _cursor.isNull(_cursorIndexOfDateLabel) ? null : _cursor.getString(_cursorIndexOfDateLabel)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
