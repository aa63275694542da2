/*
 * Carries the wallet id, the current items and the per-type totals on top of the common outcome of
 * WalletResponse. Gson fills the three annotated fields from their JSON keys.
 */
package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.ItemTypeTotals;
import com.melvivex.wallet.model.common.WalletItem;

import java.io.Serializable;
import java.util.List;

/**
 * This class will hold the get wallet data / item lookup api response
 */
public class WalletResponseData extends WalletResponse implements Serializable {

    /**
     * Transient, so neither Gson nor Java serialization writes it or reads it back. It stays false
     * until setIsFromCache sets it.
     */
    private transient boolean isFromCache = false;
    @SerializedName("walletId")
    private String mWalletId;
    /**
     * The JSON key is currentWalletItems, which differs from the walletItems key that the v3
     * WalletItemsResponseBody reads.
     */
    @SerializedName("currentWalletItems")
    private List<WalletItem> mCurrentWalletItems;
    @SerializedName("itemTypeTotals")
    private ItemTypeTotals mItemTypeTotals;

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setIsFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    public String getWalletId() {
        return mWalletId;
    }

    public void setWalletId(String walletId) {
        this.mWalletId = walletId;
    }

    public List<WalletItem> getCurrentWalletItems() {
        return mCurrentWalletItems;
    }

    public void setCurrentWalletItems(List<WalletItem> currentWalletItems) {
        this.mCurrentWalletItems = currentWalletItems;
    }

    /**
     * Callers must use this exact name, including the lowercase m.
     */
    public ItemTypeTotals getmItemTypeTotals() {
        return mItemTypeTotals;
    }

    public void setmItemTypeTotals(ItemTypeTotals mItemTypeTotals) {
        this.mItemTypeTotals = mItemTypeTotals;
    }
}
