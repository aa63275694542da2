/*
 * Stores and reads shopping bag rows in a Room-managed SQLite table named ShoppingBag, where every
 * column is kept as text, including quantities, prices and flags. The constructor builds an insert
 * adapter, an update adapter and four reusable SQL statements; each write method borrows one of
 * these, runs it inside a transaction on the shared RoomDatabase and then returns it. Reads build
 * a RoomSQLiteQuery, walk the cursor and copy each non-null column into a new ShoppingBag, leaving
 * fields the query did not select untouched. Rows are addressed by the text value in itemIndex,
 * which is also the key the update, gift, delete and single-row lookup use. No call order is
 * required, but every method asserts it is not running inside a suspending transaction.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.ShoppingBag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the ShoppingBagDao contract over one RoomDatabase; all adapters and shared statements
 * are built once in the constructor and reused for the life of the instance, so the instance is
 * meant to be created once per database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingBagDao_Impl implements ShoppingBagDao {
  // Database every method runs against; it supplies the transactions and query execution and owns
  // the connections the statements below are compiled on.
  private final RoomDatabase __db;

  // Writes a whole ShoppingBag as one row, binding all twelve columns from the entity's getters.
  private final EntityInsertionAdapter<ShoppingBag> __insertionAdapterOfShoppingBag;

  // Rewrites every column of the row whose itemIndex equals the entity's itemIndex.
  private final EntityDeletionOrUpdateAdapter<ShoppingBag> __updateAdapterOfShoppingBag;

  // Reusable statement that empties the table; the shared statements below are borrowed with
  // acquire and must be given back with release after use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllItemstoNonSync;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGift;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemForItemIndex;

  // Only stores the database and creates the adapter objects; no SQL is compiled or run until a
  // method first acquires a statement.
  public ShoppingBagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShoppingBag = new EntityInsertionAdapter<ShoppingBag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that clashes with an existing row on a unique or key
        // constraint deletes that row and writes this one, instead of failing.
        return "INSERT OR REPLACE INTO `ShoppingBag` (`skuCode`,`itemIndex`,`quantity`,`webId`,`isGift`,`storeId`,`syncFlag`,`productTitle`,`salePrice`,`lineCost`,`itemType`,`isSponsored`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingBag value) {
        // Parameter positions 1 to 12 follow the column order in the INSERT list above, so adding
        // or reordering a column means changing both together; a null getter value is written as
        // SQL NULL rather than an empty string.
        if (value.getSkuCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSkuCode());
        }
        if (value.getItemIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemIndex());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuantity());
        }
        if (value.getWebId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWebId());
        }
        if (value.getIsGift() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsGift());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStoreId());
        }
        if (value.getSyncFlag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSyncFlag());
        }
        if (value.getProductTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProductTitle());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSalePrice());
        }
        if (value.getLineCost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLineCost());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemType());
        }
        if (value.getIsSponsored() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIsSponsored());
        }
      }
    };
    this.__updateAdapterOfShoppingBag = new EntityDeletionOrUpdateAdapter<ShoppingBag>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement and roll back its changes; the
        // thirteenth placeholder is the WHERE key, separate from the twelve SET values.
        return "UPDATE OR ABORT `ShoppingBag` SET `skuCode` = ?,`itemIndex` = ?,`quantity` = ?,`webId` = ?,`isGift` = ?,`storeId` = ?,`syncFlag` = ?,`productTitle` = ?,`salePrice` = ?,`lineCost` = ?,`itemType` = ?,`isSponsored` = ? WHERE `itemIndex` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShoppingBag value) {
        // Positions 1 to 12 match the SET list in order, the same layout as the insert binding.
        if (value.getSkuCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSkuCode());
        }
        if (value.getItemIndex() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemIndex());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuantity());
        }
        if (value.getWebId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWebId());
        }
        if (value.getIsGift() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIsGift());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStoreId());
        }
        if (value.getSyncFlag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSyncFlag());
        }
        if (value.getProductTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProductTitle());
        }
        if (value.getSalePrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSalePrice());
        }
        if (value.getLineCost() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLineCost());
        }
        if (value.getItemType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getItemType());
        }
        if (value.getIsSponsored() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIsSponsored());
        }
        // The WHERE key comes from the same itemIndex getter as the SET value, so this update can
        // never move a row to a new index; with a null itemIndex the comparison itemIndex = NULL
        // is never true and no row changes.
        if (value.getItemIndex() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getItemIndex());
        }
      }
    };
    // Empties the table but keeps its schema, so later inserts work without recreating it.
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ShoppingBag";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllItemstoNonSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is stored as the text 'false', which is the exact value fetchQntyForSyncFlag
        // filters on; after this runs, that query returns every row whose flag this statement
        // touched.
        final String _query = "UPDATE ShoppingBag SET syncFlag = 'false'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGift = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // First placeholder is the new isGift text, second the itemIndex of the row to change.
        final String _query = "UPDATE ShoppingBag SET isGift = ? where itemIndex = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemForItemIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose itemIndex equals the bound text.
        final String _query = "DELETE FROM ShoppingBag where itemIndex = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every entity column is read and written as a plain String, so no
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs the insert in its own transaction; setTransactionSuccessful is only reached if insert
  // returns normally, so an exception makes endTransaction roll the write back.
  @Override
  public void insertValue(final ShoppingBag fakeDataBaseTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShoppingBag.insert(fakeDataBaseTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns the number of rows changed, which is dropped here, so callers cannot tell
  // whether a row with that itemIndex existed; zero matches leaves the table as it was.
  @Override
  public void updateItem(final ShoppingBag fakeDataBaseTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfShoppingBag.handle(fakeDataBaseTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction starts and released in finally after
  // endTransaction, so it goes back to the shared pool even when the delete throws.
  @Override
  public void deleteTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  // Follows the same acquire, transaction, release pattern as deleteTable; the number of rows
  // changed is not returned.
  @Override
  public void updateAllItemstoNonSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllItemstoNonSync.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllItemstoNonSync.release(_stmt);
    }
  }

  // Returns the count from executeUpdateDelete, for example 1 when one row has that itemIndex and
  // 0 when none does.
  @Override
  public int updateGift(final String gift, final String itemIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGift.acquire();
    int _argIndex = 1;
    // Parameters are bound before the transaction opens; a null gift stores SQL NULL in isGift.
    if (gift == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gift);
    }
    _argIndex = 2;
    // A null itemIndex binds NULL, and itemIndex = NULL matches nothing in SQL, so the call then
    // returns 0 without changing any row.
    if (itemIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemIndex);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGift.release(_stmt);
    }
  }

  // Deletes every row carrying that itemIndex; a null or unknown index deletes nothing and reports
  // nothing, since the count is not returned.
  @Override
  public void deleteItemForItemIndex(final String itemIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemForItemIndex.acquire();
    int _argIndex = 1;
    // Null binds SQL NULL, which the equality in the WHERE clause never matches.
    if (itemIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, itemIndex);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemForItemIndex.release(_stmt);
    }
  }

  // Reads every row with every column; the list is empty, not null, when the table has no rows.
  @Override
  public List<ShoppingBag> fetchAllData() {
    // A query without parameters, so acquire is called with an argument count of 0.
    final String _sql = "Select * FROM ShoppingBag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for a cursor without cancellation support, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so a table missing any of
      // these twelve columns throws here instead of returning partial rows.
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "skuCode");
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "webId");
      final int _cursorIndexOfIsGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isGift");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfSyncFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFlag");
      final int _cursorIndexOfProductTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productTitle");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfLineCost = CursorUtil.getColumnIndexOrThrow(_cursor, "lineCost");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfIsSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "isSponsored");
      // getCount sizes the list up front so adding one ShoppingBag per row does not need to grow
      // it.
      final List<ShoppingBag> _result = new ArrayList<ShoppingBag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShoppingBag _item;
        final String _tmpSkuCode;
        // Each column is checked with isNull first so a stored NULL becomes a null field instead
        // of being read through getString.
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _tmpSkuCode = null;
        } else {
          _tmpSkuCode = _cursor.getString(_cursorIndexOfSkuCode);
        }
        _item = new ShoppingBag();
        _item.setSkuCode(_tmpSkuCode);
        final String _tmpItemIndex;
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        _item.setItemIndex(_tmpItemIndex);
        final String _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        }
        _item.setQuantity(_tmpQuantity);
        final String _tmpWebId;
        if (_cursor.isNull(_cursorIndexOfWebId)) {
          _tmpWebId = null;
        } else {
          _tmpWebId = _cursor.getString(_cursorIndexOfWebId);
        }
        _item.setWebId(_tmpWebId);
        final String _tmpIsGift;
        if (_cursor.isNull(_cursorIndexOfIsGift)) {
          _tmpIsGift = null;
        } else {
          _tmpIsGift = _cursor.getString(_cursorIndexOfIsGift);
        }
        _item.setIsGift(_tmpIsGift);
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        _item.setStoreId(_tmpStoreId);
        final String _tmpSyncFlag;
        if (_cursor.isNull(_cursorIndexOfSyncFlag)) {
          _tmpSyncFlag = null;
        } else {
          _tmpSyncFlag = _cursor.getString(_cursorIndexOfSyncFlag);
        }
        _item.setSyncFlag(_tmpSyncFlag);
        final String _tmpProductTitle;
        if (_cursor.isNull(_cursorIndexOfProductTitle)) {
          _tmpProductTitle = null;
        } else {
          _tmpProductTitle = _cursor.getString(_cursorIndexOfProductTitle);
        }
        _item.setProductTitle(_tmpProductTitle);
        final String _tmpSalePrice;
        if (_cursor.isNull(_cursorIndexOfSalePrice)) {
          _tmpSalePrice = null;
        } else {
          _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        }
        _item.setSalePrice(_tmpSalePrice);
        final String _tmpLineCost;
        if (_cursor.isNull(_cursorIndexOfLineCost)) {
          _tmpLineCost = null;
        } else {
          _tmpLineCost = _cursor.getString(_cursorIndexOfLineCost);
        }
        _item.setLineCost(_tmpLineCost);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _item.setItemType(_tmpItemType);
        final String _tmpIsSponsored;
        if (_cursor.isNull(_cursorIndexOfIsSponsored)) {
          _tmpIsSponsored = null;
        } else {
          _tmpIsSponsored = _cursor.getString(_cursorIndexOfIsSponsored);
        }
        _item.setIsSponsored(_tmpIsSponsored);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query sit in finally so both happen whether the loop
      // finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Counts entries in sqlite_master of type 'table' with the given name, so the result is 1 when
  // that table exists in the database and 0 when it does not.
  @Override
  public int isTableExists(final String tabelname) {
    final String _sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?";
    // The 1 is the number of bound arguments the query object must hold.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tabelname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tabelname);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, so the fallback 0 covers only a cursor
      // with no first row.
      if (_cursor.moveToFirst()) {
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

  // Only quantity and itemIndex are selected, so every other field of each returned ShoppingBag
  // stays at whatever a new ShoppingBag holds; rows whose syncFlag is NULL or any text other than
  // 'false' are skipped.
  @Override
  public List<ShoppingBag> fetchQntyForSyncFlag() {
    final String _sql = "Select quantity, itemIndex from ShoppingBag where syncFlag = 'false'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ShoppingBag> _result = new ArrayList<ShoppingBag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShoppingBag _item;
        _item = new ShoppingBag();
        final String _tmpQuantity;
        // Columns are read by position, 0 for quantity and 1 for itemIndex, matching the SELECT
        // order, so changing that order requires changing these indexes too.
        if (_cursor.isNull(0)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(0);
        }
        _item.setQuantity(_tmpQuantity);
        final String _tmpItemIndex;
        if (_cursor.isNull(1)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(1);
        }
        _item.setItemIndex(_tmpItemIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row but fills only quantity, skuCode, isGift, itemIndex, storeId and itemType;
  // the remaining fields keep the values a new ShoppingBag starts with.
  @Override
  public List<ShoppingBag> fetchDataForIndex() {
    final String _sql = "Select quantity, skuCode, isGift, itemIndex, storeId, itemType FROM ShoppingBag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ShoppingBag> _result = new ArrayList<ShoppingBag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShoppingBag _item;
        _item = new ShoppingBag();
        final String _tmpQuantity;
        // Positions 0 through 5 follow the SELECT list exactly, so each index here is tied to its
        // place in that list.
        if (_cursor.isNull(0)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(0);
        }
        _item.setQuantity(_tmpQuantity);
        final String _tmpSkuCode;
        if (_cursor.isNull(1)) {
          _tmpSkuCode = null;
        } else {
          _tmpSkuCode = _cursor.getString(1);
        }
        _item.setSkuCode(_tmpSkuCode);
        final String _tmpIsGift;
        if (_cursor.isNull(2)) {
          _tmpIsGift = null;
        } else {
          _tmpIsGift = _cursor.getString(2);
        }
        _item.setIsGift(_tmpIsGift);
        final String _tmpItemIndex;
        if (_cursor.isNull(3)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(3);
        }
        _item.setItemIndex(_tmpItemIndex);
        final String _tmpStoreId;
        if (_cursor.isNull(4)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(4);
        }
        _item.setStoreId(_tmpStoreId);
        final String _tmpItemType;
        if (_cursor.isNull(5)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(5);
        }
        _item.setItemType(_tmpItemType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the highest itemIndex as a number, for example rows '9' and '10' give 10, where a
  // plain text MAX would give '9'.
  @Override
  public int getMaxItemIndex() {
    // CAST AS INTEGER uses SQLite's numeric conversion, where text with no leading digits becomes
    // 0, so such rows count as 0 when picking the maximum.
    final String _sql = "SELECT MAX(CAST(itemIndex AS INTEGER)) FROM ShoppingBag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // MAX always produces one row, so the fallback 0 is used only if the cursor has no first
      // row; an empty table yields a single row holding NULL rather than no row.
      if (_cursor.moveToFirst()) {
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

  // Returns the first row whose itemIndex equals the argument with all twelve columns filled, or
  // null when none matches.
  @Override
  public ShoppingBag getAllforIndex(final String itemIndex) {
    final String _sql = "Select * FROM ShoppingBag where itemIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemIndex == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Null binds SQL NULL, which itemIndex = ? never matches, so a null argument always returns
      // null.
      _statement.bindString(_argIndex, itemIndex);
    }
    __db.assertNotSuspendingTransaction();
    // Column positions are looked up by name as in fetchAllData, so a missing column throws before
    // any row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "skuCode");
      final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIndex");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "webId");
      final int _cursorIndexOfIsGift = CursorUtil.getColumnIndexOrThrow(_cursor, "isGift");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfSyncFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFlag");
      final int _cursorIndexOfProductTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "productTitle");
      final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "salePrice");
      final int _cursorIndexOfLineCost = CursorUtil.getColumnIndexOrThrow(_cursor, "lineCost");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfIsSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "isSponsored");
      final ShoppingBag _result;
      // Only the first row is read even if several rows share the same itemIndex; which one comes
      // first is not fixed because the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        final ShoppingBag _item;
        final String _tmpSkuCode;
        if (_cursor.isNull(_cursorIndexOfSkuCode)) {
          _tmpSkuCode = null;
        } else {
          _tmpSkuCode = _cursor.getString(_cursorIndexOfSkuCode);
        }
        _item = new ShoppingBag();
        _item.setSkuCode(_tmpSkuCode);
        final String _tmpItemIndex;
        if (_cursor.isNull(_cursorIndexOfItemIndex)) {
          _tmpItemIndex = null;
        } else {
          _tmpItemIndex = _cursor.getString(_cursorIndexOfItemIndex);
        }
        _item.setItemIndex(_tmpItemIndex);
        final String _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        }
        _item.setQuantity(_tmpQuantity);
        final String _tmpWebId;
        if (_cursor.isNull(_cursorIndexOfWebId)) {
          _tmpWebId = null;
        } else {
          _tmpWebId = _cursor.getString(_cursorIndexOfWebId);
        }
        _item.setWebId(_tmpWebId);
        final String _tmpIsGift;
        if (_cursor.isNull(_cursorIndexOfIsGift)) {
          _tmpIsGift = null;
        } else {
          _tmpIsGift = _cursor.getString(_cursorIndexOfIsGift);
        }
        _item.setIsGift(_tmpIsGift);
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        _item.setStoreId(_tmpStoreId);
        final String _tmpSyncFlag;
        if (_cursor.isNull(_cursorIndexOfSyncFlag)) {
          _tmpSyncFlag = null;
        } else {
          _tmpSyncFlag = _cursor.getString(_cursorIndexOfSyncFlag);
        }
        _item.setSyncFlag(_tmpSyncFlag);
        final String _tmpProductTitle;
        if (_cursor.isNull(_cursorIndexOfProductTitle)) {
          _tmpProductTitle = null;
        } else {
          _tmpProductTitle = _cursor.getString(_cursorIndexOfProductTitle);
        }
        _item.setProductTitle(_tmpProductTitle);
        final String _tmpSalePrice;
        if (_cursor.isNull(_cursorIndexOfSalePrice)) {
          _tmpSalePrice = null;
        } else {
          _tmpSalePrice = _cursor.getString(_cursorIndexOfSalePrice);
        }
        _item.setSalePrice(_tmpSalePrice);
        final String _tmpLineCost;
        if (_cursor.isNull(_cursorIndexOfLineCost)) {
          _tmpLineCost = null;
        } else {
          _tmpLineCost = _cursor.getString(_cursorIndexOfLineCost);
        }
        _item.setLineCost(_tmpLineCost);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _item.setItemType(_tmpItemType);
        final String _tmpIsSponsored;
        if (_cursor.isNull(_cursorIndexOfIsSponsored)) {
          _tmpIsSponsored = null;
        } else {
          _tmpIsSponsored = _cursor.getString(_cursorIndexOfIsSponsored);
        }
        _item.setIsSponsored(_tmpIsSponsored);
        _result = _item;
      } else {
        // Reached when the cursor is empty, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects itemIndex for rows whose isSponsored is exactly the text '1'; rows where it is NULL,
  // '0' or any other text are left out.
  @Override
  public List<String> fetchAllSponsoredItems() {
    final String _sql = "SELECT itemIndex FROM ShoppingBag WHERE isSponsored = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A row with a NULL itemIndex still adds an entry, as null, so the list length always
        // equals the number of matching rows.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as fetchAllSponsoredItems but returns skuCode, so the two lists come from the same
  // set of rows, each read by its own separate query.
  @Override
  public List<String> fetchAllSponsoredItemsSKUs() {
    final String _sql = "SELECT skuCode FROM ShoppingBag WHERE isSponsored = '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A NULL skuCode is kept as a null entry rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
