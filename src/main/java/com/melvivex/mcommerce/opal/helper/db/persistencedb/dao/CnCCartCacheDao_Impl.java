/*
 * Stores and reads cached cart snapshots in the CnCCartCache table through a Room database. The
 * constructor prepares an insert adapter and a reusable delete statement once. insertValue and
 * clearCache each run inside their own write transaction. fetchData maps every row back to an
 * entity, newest recordedDateTime first.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.CnCCartCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CnCCartCacheDao_Impl implements CnCCartCacheDao {
  // Database handle that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Writes one entity per call; prepared once and reused.
  private final EntityInsertionAdapter<CnCCartCache> __insertionAdapterOfCnCCartCache;

  private final SharedSQLiteStatement __preparedStmtOfClearCache;

  public CnCCartCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCnCCartCache = new EntityInsertionAdapter<CnCCartCache>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so an entity that was never saved gets its key from
        // SQLite. OR REPLACE deletes any row with a clashing key before inserting, so saving with
        // an existing id overwrites that row.
        return "INSERT OR REPLACE INTO `CnCCartCache` (`id`,`cartCache`,`recordedDateTime`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CnCCartCache value) {
        // Bind indexes 1 to 3 follow the column list in createQuery; changing one order without
        // the other puts values in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getCartCache() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCartCache());
        }
        if (value.getRecordedDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecordedDateTime());
        }
      }
    };
    // One compiled DELETE reused across calls; acquire hands out the shared instance, or a fresh
    // one if it is already in use.
    this.__preparedStmtOfClearCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CnCCartCache";
        return _query;
      }
    };
  }

  @Override
  public void insertValue(CnCCartCache cartCache) {
    // Room rejects the call here if a suspending transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCnCCartCache.insert(cartCache);
      // Without this mark endTransaction rolls back, so an exception from insert leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearCache() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCache.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement goes back for the next caller even
      // if the delete throws.
      __preparedStmtOfClearCache.release(_stmt);
    }
  }

  @Override
  public List<CnCCartCache> fetchData() {
    // recordedDateTime is text, so the ordering compares characters, e.g. "9:00" ranks above
    // "10:00".
    final String _sql = "SELECT * FROM CnCCartCache ORDER BY recordedDateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCartCache = CursorUtil.getColumnIndexOrThrow(_cursor, "cartCache");
      final int _cursorIndexOfRecordedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordedDateTime");
      // Presized from the row count; an empty table yields an empty list, not null.
      final List<CnCCartCache> _result = new ArrayList<CnCCartCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CnCCartCache _item;
        final String _tmpCartCache;
        if (_cursor.isNull(_cursorIndexOfCartCache)) {
          _tmpCartCache = null;
        } else {
          _tmpCartCache = _cursor.getString(_cursorIndexOfCartCache);
        }
        // Only cartCache goes through the constructor; id and recordedDateTime are set afterwards.
        _item = new CnCCartCache(_tmpCartCache);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRecordedDateTime;
        if (_cursor.isNull(_cursorIndexOfRecordedDateTime)) {
          _tmpRecordedDateTime = null;
        } else {
          _tmpRecordedDateTime = _cursor.getString(_cursorIndexOfRecordedDateTime);
        }
        _item.setRecordedDateTime(_tmpRecordedDateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are freed in finally, even if a column lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
