package com.melvivex.wallet.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * An offer code taken into account when the wallet estimates a product's price.
 */
public class EstimatedPriceOffer {

    @SerializedName("code")
    private String mCode;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }
}
