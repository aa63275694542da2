package com.melvivex.mcommerce.opal.helper.db.persistencedb.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A gift item bound to the parent product it came with (table giftParentBind).
 */
@Entity(tableName = "giftParentBind")
public class GiftParentBind {

    /**
     * Stays 0 until the row is stored; autoGenerate lets SQLite assign it on insert, and setId
     * lets Room put it back when reading.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "gift_web_id")
    private String gift_web_id;

    @ColumnInfo(name = "gift_sku_code")
    private String gift_sku_code;

    @ColumnInfo(name = "parent_web_id")
    private String parent_web_id;

    /**
     * The SKU code comes first here, although the field and column order puts the web id first, so
     * callers must pass the arguments in this order.
     */
    public GiftParentBind(String gift_sku_code, String gift_web_id, String parent_web_id) {
        this.gift_sku_code = gift_sku_code;
        this.gift_web_id = gift_web_id;
        this.parent_web_id = parent_web_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGift_web_id() {
        return gift_web_id;
    }

    public String getGift_sku_code() {
        return gift_sku_code;
    }

    public String getParent_web_id() {
        return parent_web_id;
    }
}
