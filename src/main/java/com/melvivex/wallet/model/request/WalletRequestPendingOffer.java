/*
 * Request carrying a list of pending offer items, written by Gson under walletItems next to the
 * inherited action. A null list is left out under Gson's default settings.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.PendingOfferItem;

import java.util.List;

public class WalletRequestPendingOffer extends WalletRequest {

    @SerializedName("walletItems")
    private List<PendingOfferItem> mWalletItems;

    public List<PendingOfferItem> getWalletItems() {
        return mWalletItems;
    }

    public void setWalletItems(List<PendingOfferItem> walletItems) {
        mWalletItems = walletItems;
    }

}
