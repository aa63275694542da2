/*
 * Holds one bag line as a mutable bean whose fields are set and read one by one through matching
 * setters and getters, with no checks, defaults or derived values. Quantity is the only integer
 * and isGift the only boolean. Prices, registry data, the synced state and the sponsored mark are
 * all kept as text, and offers are kept as a list of OffersVO product offers.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * One shopping bag line as stored in the local database.
 */
public class ShoppingBagVO implements IValueObject {

    private String bagItemId;
    private String skuCode;
    private String webId;
    /**
     * Primitive int, so an unset line reads 0; setQuantity accepts any value, including zero or a
     * negative one, without a range check.
     */
    private int quantity;
    private String storeNum;
    private String itemType;
    private String title;
    /**
     * Sale price and line cost are stored as text exactly as given; this class never computes
     * lineCost from salePrice and quantity.
     */
    private String salePrice;
    private String lineCost;
    private boolean isGift;
    /**
     * Text, not boolean: isSynced() hands back this string unchanged, so any test on it is a
     * string comparison.
     */
    private String synced;
    private String registryID;
    private String registryName;
    private String registryType;
    private String registryShipID;
    /**
     * Kept as text, unlike quantity, so the wanted count of a registry line must be parsed before
     * it can be compared with quantity.
     */
    private String registryWantedQty;
    /**
     * The getter and setter pass this list by reference, so changing the returned list changes
     * this line's offers.
     */
    private List<OffersVO.Payload.Product.ProductOffer> itemOffers;
    /**
     * Another flag held as text, read back unchanged by getIsSponsored.
     */
    private String isSponsored;

    public String getbagItemId() {
        return bagItemId;
    }

    public void setbagItemId(String bagItemId) {
        this.bagItemId = bagItemId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean getIsGift() {
        return isGift;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    public String isSynced() {
        return synced;
    }

    public void setSynced(String synced) {
        this.synced = synced;
    }

    public String getRegistryID() {
        return registryID;
    }

    public void setRegistryID(String registryID) {
        this.registryID = registryID;
    }

    public String getRegistryName() {
        return registryName;
    }

    public void setRegistryName(String registryName) {
        this.registryName = registryName;
    }

    public String getRegistryType() {
        return registryType;
    }

    public void setRegistryType(String registryType) {
        this.registryType = registryType;
    }

    public String getRegistryShipID() {
        return registryShipID;
    }

    public void setRegistryShipID(String registryShipID) {
        this.registryShipID = registryShipID;
    }

    public String getRegistryWantedQty() {
        return registryWantedQty;
    }

    public void setRegistryWantedQty(String registryWantedQty) {
        this.registryWantedQty = registryWantedQty;
    }

    public List<OffersVO.Payload.Product.ProductOffer> getItemOffers() {
        return itemOffers;
    }

    public void setItemOffers(List<OffersVO.Payload.Product.ProductOffer> itemOffers) {
        this.itemOffers = itemOffers;
    }

    public String getIsSponsored() {
        return isSponsored;
    }

    public void setIsSponsored(String isSponsored) {
        this.isSponsored = isSponsored;
    }
}
