/*
 * Extends WalletRequestData with a product id, title, quantity, regular and sale prices and a sku
 * id. Gson writes these under productId, productTitle, qty, regularPrice, salePrice and skuId
 * alongside all the inherited body fields.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;

public class WalletRequestYourPrice extends WalletRequestData {

    @SerializedName("productId") private String mProductId;

    @SerializedName("productTitle") private String mProductTitle;

    /**
     * An int, so it defaults to 0 and is sent as qty 0 unless setQuantity is called. The prices
     * stay strings and are sent as given.
     */
    @SerializedName("qty") private int mQuantity;

    @SerializedName("regularPrice") private String mRegularPrice;

    @SerializedName("salePrice") private String mSalePrice;

    @SerializedName("skuId") private String mSkuId;

    public String getProductId() {
        return mProductId;
    }

    public String getProductTitle() {
        return mProductTitle;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public String getRegularPrice() {
        return mRegularPrice;
    }

    public String getSalePrice() {
        return mSalePrice;
    }

    public String getSkuId() {
        return mSkuId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setProductTitle(String productTitle) {
        mProductTitle = productTitle;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setRegularPrice(String regularPrice) {
        mRegularPrice = regularPrice;
    }

    public void setSalePrice(String salePrice) {
        mSalePrice = salePrice;
    }

    public void setSkuId(String skuId) {
        mSkuId = skuId;
    }

}
