/*
 * Implements the gift-URL DAO on Room, mapping each SbGiftUrlEntity to the `coupon_id` and `url`
 * columns of `sb_gift_url`. insert writes one entity through a precompiled insertion adapter
 * inside a transaction of its own. observeAll returns a Flow whose query re-runs and emits the
 * full table on every change Room reports for that table.
 */
package dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import jp.co.cymero.infrastructure.db.entities.SbGiftUrlEntity;
import kotlinx.coroutines.flow.Flow;

public final class SbGiftUrlDao_Impl implements SbGiftUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SbGiftUrlEntity> __insertionAdapterOfSbGiftUrlEntity;

  public SbGiftUrlDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSbGiftUrlEntity = new EntityInsertionAdapter<SbGiftUrlEntity>(__db) {
      @Override
      protected String createQuery() {
        // When a row clashes on a unique key, the new row replaces the stored one instead of
        // causing an error.
        return "INSERT OR REPLACE INTO `sb_gift_url` (`coupon_id`,`url`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final SbGiftUrlEntity entity) {
        stmt.bindString(1, entity.getCouponId());
        stmt.bindString(2, entity.getUrl());
      }
    };
  }

  @Override
  public void insert(final SbGiftUrlEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity into its compiled statement and runs it. The surrounding
      // transaction commits only if this call returns normally.
      __insertionAdapterOfSbGiftUrlEntity.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<SbGiftUrlEntity>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `sb_gift_url`", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sb_gift_url"}, new Callable<List<SbGiftUrlEntity>>() {
      @Override
      public List<SbGiftUrlEntity> call() throws Exception {
        // Reads every row each time the Flow re-runs. An empty table gives an empty list, not
        // null.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final List<SbGiftUrlEntity> _result = new ArrayList<SbGiftUrlEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SbGiftUrlEntity(_cursor.getString(_cursorIndexOfCouponId), _cursor.getString(_cursorIndexOfUrl)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only on finalization, because every re-run of this callable reuses the same
        // acquired statement.
        _statement.release();
      }
    });
  }
}
