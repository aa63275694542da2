/*
 * Holds the web id and option values of a product detail request as plain fields with getters and
 * setters. Nothing is derived or validated.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Product detail query: web id in the path, the other values as query parameters.
 */
public class ProductDetailPO {

    private String webID;
    /**
     * The accessors are getallSkus and setallSkus, lower-case after the prefix, while invFilter
     * uses isInvFilter and skuDetail uses getSkuDetail. Any code that finds accessors by name must
     * use these exact spellings.
     */
    private boolean allSkus;
    private boolean invFilter;
    private String skuCode;
    private boolean skuDetail;
    /**
     * Store number and upc are strings and stay null until set.
     */
    private String storeNum;
    private String upc;

    public String getWebID() {
        return webID;
    }

    public void setWebID(String webID) {
        this.webID = webID;
    }

    public boolean getallSkus() {
        return allSkus;
    }

    public void setallSkus(boolean allSkus) {
        this.allSkus = allSkus;
    }

    public boolean isInvFilter() {
        return invFilter;
    }

    public void setInvFilter(boolean invFilter) {
        this.invFilter = invFilter;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public boolean getSkuDetail() {
        return skuDetail;
    }

    public void setSkuDetail(boolean skuDetail) {
        this.skuDetail = skuDetail;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }
}
