/*
 * Implements LnRSearchSuggestionsDao on a Room database. The constructor prepares one insert
 * adapter and two reusable DELETE statements. Write methods bind their arguments, execute inside a
 * transaction and release the statement afterwards. Scalar reads return the first column of the
 * first row, or 0 when nothing matches, so callers cannot tell an empty result from a stored 0.
 * getSuggestion maps up to 25 rows back to entities, and bind indexes must stay in step with each
 * SQL string's ? order.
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

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.LnRSearchSuggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LnRSearchSuggestionsDao_Impl implements LnRSearchSuggestionsDao {
  // Database that all statements and transactions here run against.
  private final RoomDatabase __db;

  // Built once and used by every insertAll call.
  private final EntityInsertionAdapter<LnRSearchSuggestion> __insertionAdapterOfLnRSearchSuggestion;

  // Reusable DELETE statements, each acquired and released around a single execution.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLnRSearchSuggestion;

  private final SharedSQLiteStatement __preparedStmtOfClearListData;

  public LnRSearchSuggestionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLnRSearchSuggestion = new EntityInsertionAdapter<LnRSearchSuggestion>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL so SQLite assigns the key. OR REPLACE removes a clashing
        // row first, so saving with an existing id overwrites that entry.
        return "INSERT OR REPLACE INTO `LnRSearchSuggestion` (`id`,`searchKeyword`,`keywordFor`,`searchDateTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LnRSearchSuggestion value) {
        stmt.bindLong(1, value.getId());
        if (value.getSearchKeyword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSearchKeyword());
        }
        // keywordFor is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(3, value.getKeywordFor());
        if (value.getSearchDateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchDateTime());
        }
      }
    };
    this.__preparedStmtOfDeleteLnRSearchSuggestion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LnRSearchSuggestion WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearListData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LnRSearchSuggestion WHERE keywordFor = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertAll(LnRSearchSuggestion users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the SQLite row id of the new row. It is captured before the
      // commit mark and returned only after endTransaction has run.
      long _result = __insertionAdapterOfLnRSearchSuggestion.insertAndReturnId(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLnRSearchSuggestion(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLnRSearchSuggestion.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows removed, e.g. 0 if no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLnRSearchSuggestion.release(_stmt);
    }
  }

  @Override
  public void clearListData(int keywordFor) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearListData.acquire();
    int _argIndex = 1;
    // Removes every suggestion in this keywordFor group in one statement.
    _stmt.bindLong(_argIndex, keywordFor);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement is available to the next call
      // even on failure.
      __preparedStmtOfClearListData.release(_stmt);
    }
  }

  @Override
  public int getTotalCount(int keywordFor) {
    // count(id) skips rows whose id is NULL.
    final String _sql = "select count(id) from LnRSearchSuggestion where keywordFor = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keywordFor);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT returns one row even for an empty group, which gives 0 here.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIdKeywordFor(int keywordFor) {
    // "Id" and "id" name the same column because SQLite column names ignore case. Ascending
    // searchDateTime with LIMIT 1 gives the oldest entry, compared as text.
    final String _sql = "select Id from LnRSearchSuggestion where keywordFor = ? Order By searchDateTime Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keywordFor);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A group with no rows gives 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIdSearchKeyword(String lnrSearchKeyword, int lnrSearchKeywordFor) {
    final String _sql = "select Id from LnRSearchSuggestion where searchKeyword = ? And keywordFor = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null keyword binds NULL, which equals nothing in SQL, so the method then returns 0.
    if (lnrSearchKeyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lnrSearchKeyword);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, lnrSearchKeywordFor);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If several rows share the keyword and group, only the id of the first row returned is
      // used.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LnRSearchSuggestion> getSuggestion(int keywordFor) {
    // Returns at most 25 rows, newest searchDateTime first, compared as text.
    final String _sql = "SELECT * FROM LnRSearchSuggestion WHERE keywordFor = ? ORDER BY searchDateTime DESC LIMIT 25";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keywordFor);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKeyword");
      final int _cursorIndexOfKeywordFor = CursorUtil.getColumnIndexOrThrow(_cursor, "keywordFor");
      final int _cursorIndexOfSearchDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchDateTime");
      final List<LnRSearchSuggestion> _result = new ArrayList<LnRSearchSuggestion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LnRSearchSuggestion _item;
        final String _tmpSearchKeyword;
        if (_cursor.isNull(_cursorIndexOfSearchKeyword)) {
          _tmpSearchKeyword = null;
        } else {
          _tmpSearchKeyword = _cursor.getString(_cursorIndexOfSearchKeyword);
        }
        final int _tmpKeywordFor;
        _tmpKeywordFor = _cursor.getInt(_cursorIndexOfKeywordFor);
        final String _tmpSearchDateTime;
        if (_cursor.isNull(_cursorIndexOfSearchDateTime)) {
          _tmpSearchDateTime = null;
        } else {
          _tmpSearchDateTime = _cursor.getString(_cursorIndexOfSearchDateTime);
        }
        // Keyword, group and timestamp go through the constructor; id is set separately below.
        _item = new LnRSearchSuggestion(_tmpSearchKeyword,_tmpKeywordFor,_tmpSearchDateTime);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are released in finally, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed; the columns map only to int and String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
