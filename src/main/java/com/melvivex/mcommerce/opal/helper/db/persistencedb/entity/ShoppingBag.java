/*
 * A Room entity for one shopping bag line in which every column, including quantity, prices and
 * flags, is text. Room builds rows through the implicit no-argument constructor and the setters.
 * The DAO's queries compare the flags as strings, so these columns hold string forms such as
 * 'false' and '1'.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One shopping bag line (table ShoppingBag); every column is text, itemIndex is the key.
 */
@Entity(tableName = "ShoppingBag")
public class ShoppingBag {

    private String skuCode;

    @PrimaryKey
    @NonNull
    private String itemIndex = "";

    /**
     * Stored as text, so callers convert it to and from a number.
     */
    private String quantity;

    private String webId;

    /**
     * The DAO's updateGift writes this column for a single itemIndex.
     */
    private String isGift;

    private String storeId;

    /**
     * The DAO sets this to the text 'false' for every line and selects the lines with that value
     * for syncing.
     */
    private String syncFlag;

    private String productTitle;

    private String salePrice;

    private String lineCost;

    private String itemType;

    /**
     * The DAO treats a line as sponsored only when this equals '1'.
     */
    private String isSponsored;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    @NonNull public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(@NonNull String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getIsGift() {
        return isGift;
    }

    public void setIsGift(String isGift) {
        this.isGift = isGift;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getLineCost() {
        return lineCost;
    }

    public void setLineCost(String lineCost) {
        this.lineCost = lineCost;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getIsSponsored() {
        return isSponsored;
    }

    public void setIsSponsored(String isSponsored) {
        this.isSponsored = isSponsored;
    }
}
