/*
 * Stores and reads the recent-search list in the SearchSuggestions table through Room. The
 * constructor prepares one insert adapter and two shared delete statements on the given database.
 * Each read builds a pooled RoomSQLiteQuery, binds its argument and hands it to readRows or
 * readInt. Those two helpers run the query, convert the cursor, and then release both the cursor
 * and the query. Every DAO method asserts that it is not inside a suspending transaction before it
 * touches the database.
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

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchSuggestions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for SearchSuggestions, written by hand in the form of the other *_Impl classes (the
 * build runs no annotation processor). Each write runs in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchSuggestionsDao_Impl implements SearchSuggestionsDao {
  // The database that all statements run on; a transaction is begun and ended on it around each
  // write.
  private final RoomDatabase __db;

  // Inserts one row per call; the statement it holds is reused across calls.
  private final EntityInsertionAdapter<SearchSuggestions> __insertionAdapterOfSearchSuggestions;

  // Deletes a single row by id; it is acquired and released around each deleteSerchSuggestion
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSerchSuggestion;

  // Empties the table; it is acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchSuggestionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchSuggestions = new EntityInsertionAdapter<SearchSuggestions>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 (an object not yet stored) into NULL, so SQLite assigns a new
        // id. OR REPLACE works with the unique index on searchKeyword: inserting a keyword that
        // already exists removes the old row and stores the new one. For example, searching
        // "shoes" again refreshes its searchDateTime and department instead of failing.
        return "INSERT OR REPLACE INTO `SearchSuggestions` (`id`,`searchKeyword`,`searchDateTime`,`department`,`department_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSuggestions value) {
        // Parameter positions 1 to 5 follow the column list in createQuery; reordering either side
        // would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable text fields go through bindText, so a null field becomes SQL NULL.
        bindText(stmt, 2, value.getSearchKeyword());
        bindText(stmt, 3, value.getSearchDateTime());
        bindText(stmt, 4, value.getDepartment());
        bindText(stmt, 5, value.getDepartmentId());
      }
    };
    this.__preparedStmtOfDeleteSerchSuggestion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchSuggestions WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchSuggestions";
      }
    };
  }

  // Binds NULL for a null String and the string itself otherwise, so callers need no null check of
  // their own.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insertItems(final SearchSuggestions searchSuggestions) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
    // exception from the insert rolls the insert back and propagates to the caller.
    __db.beginTransaction();
    try {
      // The value returned is the row id that SQLite gave the inserted row.
      long _result = __insertionAdapterOfSearchSuggestions.insertAndReturnId(searchSuggestions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchSuggestions> getAll() {
    // Newest first by searchDateTime; an empty table gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchSuggestions ORDER BY searchDateTime DESC", 0);
    return readRows(_statement);
  }

  @Override
  public List<SearchSuggestions> getSuggestion(final String searchKeyword) {
    // A prefix match: "sho" matches "shoes" and "Shorts", since SQLite's LIKE ignores ASCII case
    // by default, and a % or _ in the keyword acts as a wildcard. A null keyword makes the whole
    // pattern NULL, which matches no row, so the result is empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchSuggestions WHERE searchKeyword LIKE ? || '%' ORDER BY searchDateTime DESC", 1);
    if (searchKeyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, searchKeyword);
    }
    return readRows(_statement);
  }

  @Override
  public int getIdOfKeyword(final String searchKeyword) {
    // Exact match on the keyword; the unique index allows at most one row to match. No match gives
    // -1, and so does a null keyword, because = NULL is never true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM SearchSuggestions WHERE searchKeyword = ?", 1);
    if (searchKeyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, searchKeyword);
    }
    return readInt(_statement, -1);
  }

  @Override
  public int getLeastRecentSearch() {
    // searchDateTime is text, so this is string order; among values with the same number of
    // digits, e.g. "1700000000" before "1700000500", the oldest comes first. An empty table
    // returns 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM SearchSuggestions ORDER BY searchDateTime ASC LIMIT 1", 0);
    return readInt(_statement, 0);
  }

  @Override
  public void deleteSerchSuggestion(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in finally, so it goes
    // back for reuse even when the delete throws. An id with no row deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSerchSuggestion.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSerchSuggestion.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deleteSerchSuggestion, with no parameter to
    // bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The first column of the first row, or the fallback when no row matches.
  private int readInt(final RoomSQLiteQuery _statement, final int fallback) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // If there are no rows, moveToFirst is false; if the first column is NULL, isNull catches
      // it. In both cases the fallback is returned; otherwise the first row's first column is read
      // as an int.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : fallback;
    } finally {
      // Closing the cursor and releasing the query hands the query back to Room's pool, so the
      // caller must not use it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  private List<SearchSuggestions> readRows(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the column order of SELECT * does not
      // matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKeyword");
      final int _cursorIndexOfSearchDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchDateTime");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
      // Sized to the row count, so the list does not grow while it is filled; no rows gives an
      // empty list, never null.
      final List<SearchSuggestions> _result = new ArrayList<SearchSuggestions>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchSuggestions _item = new SearchSuggestions(
            _cursor.isNull(_cursorIndexOfSearchKeyword) ? null : _cursor.getString(_cursorIndexOfSearchKeyword),
            _cursor.isNull(_cursorIndexOfSearchDateTime) ? null : _cursor.getString(_cursorIndexOfSearchDateTime),
            _cursor.isNull(_cursorIndexOfDepartment) ? null : _cursor.getString(_cursorIndexOfDepartment),
            _cursor.isNull(_cursorIndexOfDepartmentId) ? null : _cursor.getString(_cursorIndexOfDepartmentId));
        // The constructor takes no id, so it is set afterwards; it is read without a null check
        // because it is the primary key.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every column is a number or a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
