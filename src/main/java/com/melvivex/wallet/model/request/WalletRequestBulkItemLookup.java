/*
 * Request carrying a list of wallet item ids, sent as walletItemIds together with the inherited
 * action.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletRequestBulkItemLookup extends WalletRequest {

    @SerializedName("walletItemIds") private List<String> mIds;

    public List<String> getIds() {
        return mIds;
    }

    public void setIds(List<String> ids) {
        mIds = ids;
    }

}
