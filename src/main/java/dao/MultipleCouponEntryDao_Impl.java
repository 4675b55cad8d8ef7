/*
 * Implements the coupon-entry DAO on Room, mapping each entity to the `id` and `count` columns of
 * `multiple_coupon_entry`. The constructor builds one insertion adapter on the shared
 * RoomDatabase. insert writes a single entity through that adapter inside a transaction of its
 * own. observeAll returns a Flow that reads the whole table again each time Room reports a change
 * to it.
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
import jp.co.cymero.infrastructure.db.entities.MultipleCouponEntryEntity;
import kotlinx.coroutines.flow.Flow;

public final class MultipleCouponEntryDao_Impl implements MultipleCouponEntryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MultipleCouponEntryEntity> __insertionAdapterOfMultipleCouponEntryEntity;

  public MultipleCouponEntryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMultipleCouponEntryEntity = new EntityInsertionAdapter<MultipleCouponEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique key replaces the
        // stored row instead of raising an error.
        return "INSERT OR REPLACE INTO `multiple_coupon_entry` (`id`,`count`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MultipleCouponEntryEntity entity) {
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getCount());
      }
    };
  }

  @Override
  public void insert(final MultipleCouponEntryEntity entry) {
    // Fails fast when called from inside a suspending Room transaction, because the write below
    // blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMultipleCouponEntryEntity.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful, as happens when insert throws, rolls the write
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<MultipleCouponEntryEntity>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `multiple_coupon_entry`", 0);
    // The table-name array drives invalidation. Collecting the Flow runs the callable once, and
    // each later change to `multiple_coupon_entry` runs it again and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"multiple_coupon_entry"}, new Callable<List<MultipleCouponEntryEntity>>() {
      @Override
      public List<MultipleCouponEntryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<MultipleCouponEntryEntity> _result = new ArrayList<MultipleCouponEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new MultipleCouponEntryEntity(_cursor.getString(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfCount)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run reuses the same acquired statement, so it goes back to Room's pool only
        // when the callable itself is finalized.
        _statement.release();
      }
    });
  }
}
