/*
 * Gift card lookup request whose card id and pin are written by Gson under the keys id and pin.
 * The inherited id field is transient, so the two do not collide.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;

public class WalletRequestGiftCardLookup extends WalletRequest {

    @SerializedName("id")
    private String mGiftCardId;

    @SerializedName("pin")
    private String mPin;

    public String getGiftCardId() {
        return mGiftCardId;
    }

    public String getPin() {
        return mPin;
    }

    public void setGiftCardId(String giftCardId) {
        mGiftCardId = giftCardId;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

}
