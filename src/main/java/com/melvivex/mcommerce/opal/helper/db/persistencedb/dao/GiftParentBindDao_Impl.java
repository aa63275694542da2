/*
 * Implements GiftParentBindDao on a Room database. The constructor compiles an insert adapter and
 * three reusable DELETE statements once. Each write method binds its arguments, runs the statement
 * inside its own transaction and then releases it. Reads build a fresh query per call, walk the
 * cursor, and close both in a finally block. Bind indexes in each method follow the ? order of the
 * matching SQL string, so the two must change together.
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

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.GiftParentBind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GiftParentBindDao_Impl implements GiftParentBindDao {
  // Database that every statement and transaction here runs against.
  private final RoomDatabase __db;

  // Insert adapter built once and reused for every insertItems call.
  private final EntityInsertionAdapter<GiftParentBind> __insertionAdapterOfGiftParentBind;

  // Each reusable DELETE lives as long as this object and is handed out by acquire and given back
  // by release around one execution.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemForParentID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemForSkuCode;

  public GiftParentBindDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGiftParentBind = new EntityInsertionAdapter<GiftParentBind>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row whose key or unique column clashes with an existing one raise a
        // constraint exception instead of replacing it. nullif sends an id of 0 as NULL so SQLite
        // assigns the key.
        return "INSERT OR ABORT INTO `giftParentBind` (`id`,`gift_web_id`,`gift_sku_code`,`parent_web_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GiftParentBind value) {
        // Index 1 is id, then gift_web_id, gift_sku_code and parent_web_id in column-list order;
        // null strings are bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getGift_web_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGift_web_id());
        }
        if (value.getGift_sku_code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGift_sku_code());
        }
        if (value.getParent_web_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParent_web_id());
        }
      }
    };
    this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giftParentBind";
        return _query;
      }
    };
    // The SKU code binds at index 1 and the parent web id at index 2, matching the method's
    // argument order.
    this.__preparedStmtOfDeleteItemForParentID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giftParentBind where gift_sku_code = ? AND parent_web_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemForSkuCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM giftParentBind where gift_sku_code = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(GiftParentBind gift) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure thrown here skips setTransactionSuccessful, so endTransaction rolls
      // the insert back and the exception reaches the caller.
      __insertionAdapterOfGiftParentBind.insert(gift);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row in one statement; the deleted count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTable.release(_stmt);
    }
  }

  @Override
  public void deleteItemForParentID(String skuCode, String giftParentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemForParentID.acquire();
    int _argIndex = 1;
    // A null SKU binds NULL, and gift_sku_code = NULL is never true in SQL, so the call then
    // deletes nothing.
    if (skuCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, skuCode);
    }
    // The second ? is the parent web id; a null value here likewise makes the condition match no
    // row.
    _argIndex = 2;
    if (giftParentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, giftParentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the shared statement is returned even when the
      // delete throws.
      __preparedStmtOfDeleteItemForParentID.release(_stmt);
    }
  }

  @Override
  public void deleteItemForSkuCode(String skuCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemForSkuCode.acquire();
    int _argIndex = 1;
    // As above, a null SKU code removes no rows, rather than the rows whose SKU is NULL.
    if (skuCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, skuCode);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemForSkuCode.release(_stmt);
    }
  }

  @Override
  public int isTableExists() {
    final String _sql = "Select COUNT(*) FROM giftParentBind";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even on an empty table; the 0 fallback only covers a cursor with
      // no rows.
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
  public List<GiftParentBind> fetchAllData() {
    final String _sql = "Select * FROM giftParentBind";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGiftWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "gift_web_id");
      final int _cursorIndexOfGiftSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "gift_sku_code");
      final int _cursorIndexOfParentWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_web_id");
      // Presized from getCount; an empty table gives an empty list.
      final List<GiftParentBind> _result = new ArrayList<GiftParentBind>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GiftParentBind _item;
        final String _tmpGift_web_id;
        if (_cursor.isNull(_cursorIndexOfGiftWebId)) {
          _tmpGift_web_id = null;
        } else {
          _tmpGift_web_id = _cursor.getString(_cursorIndexOfGiftWebId);
        }
        final String _tmpGift_sku_code;
        if (_cursor.isNull(_cursorIndexOfGiftSkuCode)) {
          _tmpGift_sku_code = null;
        } else {
          _tmpGift_sku_code = _cursor.getString(_cursorIndexOfGiftSkuCode);
        }
        final String _tmpParent_web_id;
        if (_cursor.isNull(_cursorIndexOfParentWebId)) {
          _tmpParent_web_id = null;
        } else {
          _tmpParent_web_id = _cursor.getString(_cursorIndexOfParentWebId);
        }
        // The constructor takes the SKU code first, then the gift web id, then the parent web id,
        // which differs from the column order. Swapping these mixes the fields without any error.
        _item = new GiftParentBind(_tmpGift_sku_code,_tmpGift_web_id,_tmpParent_web_id);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // id is not a constructor argument, so it is set after construction.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are freed in finally, even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are required, since all columns map to int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
