/*
 * Groups one SKU's code, price, quantity, stock figures, availability and store number as plain
 * fields with getters and setters. Every value, numeric ones included, is kept as a String, so
 * callers must parse counts and prices themselves and handle null or non-numeric text.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class SkuDetail {
    /**
     * Stock figures are text; a value such as "12" needs Integer.parseInt, which throws
     * NumberFormatException on an empty or non-numeric string.
     */
    private String skuAllocatedStock;
    private String skuAvailability;
    private String skuAvailableStock;
    private String skuCode;
    private String skuPrice;
    private String skuQuantity;
    private String skuStoreNum;

    public String getSkuAllocatedStock() {
        return skuAllocatedStock;
    }

    public String getSkuAvailability() {
        return skuAvailability;
    }

    public String getSkuAvailableStock() {
        return skuAvailableStock;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public String getSkuQuantity() {
        return skuQuantity;
    }

    public String getSkuStoreNum() {
        return skuStoreNum;
    }

    public void setSkuAllocatedStock(String skuAllocatedStock) {
        this.skuAllocatedStock = skuAllocatedStock;
    }

    public void setSkuAvailability(String skuAvailability) {
        this.skuAvailability = skuAvailability;
    }

    public void setSkuAvailableStock(String skuAvailableStock) {
        this.skuAvailableStock = skuAvailableStock;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public void setSkuQuantity(String skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public void setSkuStoreNum(String skuStoreNum) {
        this.skuStoreNum = skuStoreNum;
    }
}
