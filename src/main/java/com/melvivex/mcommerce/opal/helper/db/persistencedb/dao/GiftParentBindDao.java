/*
 * Declares Room queries for the giftParentBind table, which links a gift SKU code and gift web id
 * to a parent web id: insert, row count, full read, and deletes for all rows, one SKU, or one SKU
 * under one parent.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.GiftParentBind;

import java.util.List;

@Dao
public interface GiftParentBindDao {

    @Insert
    void insertItems(GiftParentBind gift);

    /**
     * Returns the row count, 0 when empty, not whether the table exists.
     */
    @Query("Select COUNT(*) FROM giftParentBind")
    int  isTableExists();

    @Query("DELETE FROM giftParentBind")
    void deleteTable();

    @Query("DELETE FROM giftParentBind where gift_sku_code = :skuCode AND parent_web_id = :giftParentId")
    void deleteItemForParentID(String skuCode,String giftParentId);

    @Query("DELETE FROM giftParentBind where gift_sku_code = :skuCode")
    void deleteItemForSkuCode(String skuCode);

    @Query("Select * FROM giftParentBind")
    List<GiftParentBind> fetchAllData();

}
