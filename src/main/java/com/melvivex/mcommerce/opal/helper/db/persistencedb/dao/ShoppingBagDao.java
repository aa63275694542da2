/*
 * Reads and writes shopping bag lines keyed by the text column itemIndex. The sync flag and the
 * gift and sponsored markers are all stored and compared as strings.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.ShoppingBag;

import java.util.List;

/**
 * Shopping bag lines; ShoppingBagDao_Impl carries the statements.
 */
@Dao
public interface ShoppingBagDao {

    /**
     * REPLACE: a line whose itemIndex is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertValue(ShoppingBag fakeDataBaseTable);

    @Update
    void updateItem(ShoppingBag fakeDataBaseTable);

    @Query("DELETE FROM ShoppingBag")
    void deleteTable();

    /**
     * Marks every line as unsynced by storing the text 'false'; fetchQntyForSyncFlag selects on
     * that same text.
     */
    @Query("UPDATE ShoppingBag SET syncFlag = 'false'")
    void updateAllItemstoNonSync();

    /**
     * Returns the number of rows changed, which is 0 when no line has that itemIndex.
     */
    @Query("UPDATE ShoppingBag SET isGift = :gift where itemIndex = :itemIndex")
    int updateGift(String gift, String itemIndex);

    @Query("DELETE FROM ShoppingBag where itemIndex = :itemIndex")
    void deleteItemForItemIndex(String itemIndex);

    @Query("Select * FROM ShoppingBag")
    List<ShoppingBag> fetchAllData();

    /**
     * Counts the sqlite_master entries of type table with that name: 1 if the table exists, 0 if
     * not.
     */
    @Query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = :tabelname")
    int isTableExists(String tabelname);

    /**
     * Only the selected columns are filled; the other fields of the returned objects stay null.
     */
    @Query("Select quantity, itemIndex from ShoppingBag where syncFlag = 'false'")
    List<ShoppingBag> fetchQntyForSyncFlag();

    @Query("Select quantity, skuCode, isGift, itemIndex, storeId, itemType FROM ShoppingBag")
    List<ShoppingBag> fetchDataForIndex();

    /**
     * CAST makes the maximum numeric, so "10" ranks above "9", which it would not as text.
     */
    @Query("SELECT MAX(CAST(itemIndex AS INTEGER)) FROM ShoppingBag")
    int getMaxItemIndex();

    @Query("Select * FROM ShoppingBag where itemIndex = :itemIndex")
    ShoppingBag getAllforIndex(String itemIndex);

    @Query("SELECT itemIndex FROM ShoppingBag WHERE isSponsored = '1'")
    List<String> fetchAllSponsoredItems();

    @Query("SELECT skuCode FROM ShoppingBag WHERE isSponsored = '1'")
    List<String> fetchAllSponsoredItemsSKUs();
}
