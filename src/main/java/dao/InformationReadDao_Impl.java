/*
 * Records which information ids have been read in table information_read, and exposes them as
 * LiveData that refreshes whenever that table changes.
 */
package dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InformationReadDao_Impl implements InformationReadDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsert;

  public InformationReadDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // With OR IGNORE, an insert that hits a constraint conflict is dropped instead of raising an
    // error.
    this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO information_read (id) VALUES (?)";
      }
    };
  }

  @Override
  public LiveData<List<String>> readIds() {
    final String _sql = "SELECT id FROM information_read";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker reruns the callable each time information_read changes; every run
    // shares the one statement, which is released only on finalize.
    return __db.getInvalidationTracker().createLiveData(new String[] {"information_read"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The query selects only the id column, so index 0 is read without a name lookup.
            _result.add(_cursor.getString(0));
          }
          return _result;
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

  @Override
  public void insert(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction and released in the outer finally, whatever
    // happens inside.
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInsert.release(_stmt);
    }
  }
}
