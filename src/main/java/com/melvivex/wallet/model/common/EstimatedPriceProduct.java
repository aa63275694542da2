package com.melvivex.wallet.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * A product in a price estimate: sent with its id, sku and store prices, returned with the price
 * after the wallet's offers (offerPrice).
 */
public class EstimatedPriceProduct {

    @SerializedName("id")
    private String mId;

    @SerializedName("skuCode")
    private String mSkuCode;

    @SerializedName("salePrice")
    private String mSalePrice;

    @SerializedName("regularPrice")
    private String mRegularPrice;

    @SerializedName("offerPrice")
    private String mOfferPrice;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getSkuCode() {
        return mSkuCode;
    }

    public void setSkuCode(String skuCode) {
        mSkuCode = skuCode;
    }

    public String getSalePrice() {
        return mSalePrice;
    }

    public void setSalePrice(String salePrice) {
        mSalePrice = salePrice;
    }

    public String getRegularPrice() {
        return mRegularPrice;
    }

    public void setRegularPrice(String regularPrice) {
        mRegularPrice = regularPrice;
    }

    public String getOfferPrice() {
        return mOfferPrice;
    }
}
