/*
 * General wallet request body holding a wallet id, one item and a list of items, a single item id
 * and several nuData-prefixed strings, each written by Gson under its SerializedName key. It
 * redeclares mAltToken and mChannel as serialized fields and overrides their accessors, so, unlike
 * the base class, the alt token and channel reach the JSON body as alt and channel.
 * WalletRequestYourPrice extends this class and adds product fields to the same body.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.WalletItem;

import java.util.List;

public class WalletRequestData extends WalletRequest {

    @SerializedName("walletId")
    private String mWalletId;

    @SerializedName("walletItems")
    private List<WalletItem> mWalletItems;

    @SerializedName("walletItem")
    private WalletItem mWalletItem;

    @SerializedName("walletItemId")
    private String mItemId;

    /**
     * Hides the transient base mAltToken. Because getAltToken and setAltToken are both overridden
     * here, the base field is not reached through them on this type; mChannel below works the same
     * way.
     */
    @SerializedName("alt")
    private String mAltToken;

    @SerializedName("channel")
    private String mChannel;

    @SerializedName("nuDataCardID")
    private String mNuDataCardID;

    @SerializedName("nuDataCardNum")
    private String mNuDataCardNum;

    @SerializedName("nuDataRemedyType")
    private String mNuDataRemedyType;

    @SerializedName("nuDataNdpdData")
    private String mNuDataNdpdData;

    @SerializedName("nuDataChannel")
    private String mNuDataChannel;

    @Override
    public String getAltToken() {
        return mAltToken;
    }

    @Override
    public String getChannel() {
        return mChannel;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getNuDataCardID() {
        return mNuDataCardID;
    }

    public String getNuDataCardNum() {
        return mNuDataCardNum;
    }

    public String getNuDataChannel() {
        return mNuDataChannel;
    }

    public String getNuDataNdpdData() {
        return mNuDataNdpdData;
    }

    public String getNuDataRemedyType() {
        return mNuDataRemedyType;
    }

    public WalletItem getWalletItem() {
        return mWalletItem;
    }

    public List<WalletItem> getWalletItems() {
        return mWalletItems;
    }

    /**
     * getmWalletId and getWalletId both return this same field, and setWalletId is the matching
     * setter, while the inherited setmWalletId writes only the base copy.
     */
    public String getmWalletId() {
        return mWalletId;
    }

    public void setAltToken(String mAltToken) {
        this.mAltToken = mAltToken;
    }

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public void setItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public void setNuDataCardID(String mNuDataCardID) {
        this.mNuDataCardID = mNuDataCardID;
    }

    public void setNuDataCardNum(String mNuDataCardNum) {
        this.mNuDataCardNum = mNuDataCardNum;
    }

    public void setNuDataChannel(String mNuDataChannel) {
        this.mNuDataChannel = mNuDataChannel;
    }

    public void setNuDataNdpdData(String mNuDataNdpdData) {
        this.mNuDataNdpdData = mNuDataNdpdData;
    }

    public void setNuDataRemedyType(String mNuDataRemedyType) {
        this.mNuDataRemedyType = mNuDataRemedyType;
    }

    public String getWalletId() {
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
