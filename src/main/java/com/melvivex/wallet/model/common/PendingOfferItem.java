package com.melvivex.wallet.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One pending offer sent to the wallet under "walletItems", named by its offer id.
 */
public class PendingOfferItem implements Serializable {

    @SerializedName("offer")
    private String mOffer;

    public String getOffer() {
        return mOffer;
    }

    public void setOffer(String offer) {
        mOffer = offer;
    }
}
