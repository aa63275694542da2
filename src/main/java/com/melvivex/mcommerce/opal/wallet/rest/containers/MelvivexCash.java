package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.google.gson.annotations.SerializedName;

/**
 * A store-cash coupon of the loyalty profile: its number and pin, which is what the wallet needs
 * to add it as a wallet item.
 */
public class MelvivexCash {

    @SerializedName("melvivexCashNumber")
    private String melvivexCashNumber;

    @SerializedName("pin")
    private String pin;

    public String getMelvivexCashNumber() {
        return melvivexCashNumber;
    }

    public String getPin() {
        return pin;
    }
}
