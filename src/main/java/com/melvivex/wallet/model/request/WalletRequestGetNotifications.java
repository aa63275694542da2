/*
 * Request holding a wallet id and an item id. Neither field is transient or annotated, so under
 * Gson's default naming they would be written as mWalletId and mItemId.
 */
package com.melvivex.wallet.model.request;

public class WalletRequestGetNotifications extends WalletRequest {

    private String mWalletId;

    private String mItemId;

    public String getItemId() {
        return mItemId;
    }

    public String getmWalletId() {
        return mWalletId;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public void setWalletId(String walletId) {
        mWalletId = walletId;
    }

}
