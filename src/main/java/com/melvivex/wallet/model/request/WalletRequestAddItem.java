/*
 * Request for adding wallet items. Gson writes the wallet id, a single item and a list of items
 * under walletId, walletItem and walletItems, along with the inherited action.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.WalletItem;

import java.util.List;

public class WalletRequestAddItem extends WalletRequest {

    /**
     * Hides the transient base mWalletId, so setWalletId and getmWalletId here use this serialized
     * copy, not the base one.
     */
    @SerializedName("walletId") private String mWalletId;

    @SerializedName("walletItem") private WalletItem mWalletItem;

    @SerializedName("walletItems") private List<WalletItem> mWalletItems;

    public WalletItem getWalletItem() {
        return mWalletItem;
    }

    public List<WalletItem> getWalletItems() {
        return mWalletItems;
    }

    public String getmWalletId() {
        return mWalletId;
    }

    public void setWalletId(String walletId) {
        mWalletId = walletId;
    }

    public void setWalletItem(WalletItem walletItem) {
        mWalletItem = walletItem;
    }

    public void setWalletItems(List<WalletItem> walletItems) {
        mWalletItems = walletItems;
    }

}
