/*
 * Implements SearchPlacesDao over a RoomDatabase. The constructor prepares the insert statement
 * and two shared delete statements once, and each method borrows one, binds its arguments and
 * gives it back. getAll reads every row into SearchPlaces objects, highest id first; insert
 * returns the new row id; deleteItems and deleteAll remove rows by city name or all rows. Each of
 * the four query methods first asserts that it is not inside a suspending transaction.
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

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for SearchPlaces, written by hand in the form of the other *_Impl classes (the build
 * runs no annotation processor). Each write runs in one transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchPlacesDao_Impl implements SearchPlacesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchPlaces> __insertionAdapterOfSearchPlaces;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchPlacesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) writes a place whose id is 0 with a NULL id, while any other id is written as
    // given; OR ABORT makes a conflicting row fail the statement with an exception.
    this.__insertionAdapterOfSearchPlaces = new EntityInsertionAdapter<SearchPlaces>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SearchPlaces` (`id`,`city_name`,`city_latitude`,`city_longitude`,`city_featured_name`,`postalCode`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchPlaces value) {
        // Bind indexes 1 to 6 follow the column list of the insert query above.
        stmt.bindLong(1, value.getId());
        bindText(stmt, 2, value.getCityName());
        bindText(stmt, 3, value.getCityLatitude());
        bindText(stmt, 4, value.getCityLongitude());
        bindText(stmt, 5, value.getCityFeaturedName());
        bindText(stmt, 6, value.getPostalCode());
      }
    };
    // Shared statements are compiled once and reused, so every acquire must be followed by a
    // release.
    this.__preparedStmtOfDeleteItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchPlaces WHERE city_name = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchPlaces";
      }
    };
  }

  // Binds SQL NULL for a null string instead of passing null to bindString.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public List<SearchPlaces> getAll() {
    // Takes no bind arguments; sorting by descending id puts the place with the highest id first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchPlaces ORDER BY id DESC", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "city_latitude");
      final int _cursorIndexOfCityLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "city_longitude");
      final int _cursorIndexOfCityFeaturedName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_featured_name");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final List<SearchPlaces> _result = new ArrayList<SearchPlaces>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes no id, so the id is set from its own column after construction.
        final SearchPlaces _item = new SearchPlaces(
            _cursor.isNull(_cursorIndexOfCityName) ? null : _cursor.getString(_cursorIndexOfCityName),
            _cursor.isNull(_cursorIndexOfCityLatitude) ? null : _cursor.getString(_cursorIndexOfCityLatitude),
            _cursor.isNull(_cursorIndexOfCityLongitude) ? null : _cursor.getString(_cursorIndexOfCityLongitude),
            _cursor.isNull(_cursorIndexOfCityFeaturedName) ? null : _cursor.getString(_cursorIndexOfCityFeaturedName),
            _cursor.isNull(_cursorIndexOfPostalCode) ? null : _cursor.getString(_cursorIndexOfPostalCode));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally still happens when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final SearchPlaces place) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful runs only after the insert returns, so if the insert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSearchPlaces.insertAndReturnId(place);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItems(final String cityName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItems.acquire();
    // A null city name binds NULL, and city_name = NULL matches no row, so nothing is deleted.
    bindText(_stmt, 1, cityName);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, even on failure, so it is free for the
      // next call.
      __preparedStmtOfDeleteItems.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // Every column is a number or a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
