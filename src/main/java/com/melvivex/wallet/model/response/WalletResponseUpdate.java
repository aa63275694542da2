/*
 * Wallet contents that Gson parses from the wallet API. They include current, added, deleted and
 * shared item lists, String counts for each, balance flags, offers, a remedy challenge and the
 * wallet's identity. Two flags are local state rather than named JSON keys. isFromCache is
 * transient, so neither Gson nor Java serialization keeps it, while isWalletDecrypted has no
 * SerializedName and is stored under its field name. getCurrentItems is the only getter with
 * logic. Because the class is Serializable, every value held in its non-transient fields must
 * itself be serializable for writing to succeed.
 */
package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.ItemTypeTotals;
import com.melvivex.wallet.model.common.RemedyChallenge;
import com.melvivex.wallet.model.common.WalletItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will hold the get wallet api response
 */
public class WalletResponseUpdate extends WalletResponse implements Serializable {

    /**
     * Suffix for the cache key
     */
    public static final String CACHE_SUFFIX = "WalletData";

    //------------- VARIABLE DECLARATION -------------//
    private transient boolean isFromCache = false;
    /**
     * Not transient, so a serialized or cached copy keeps whether its data was decrypted; it
     * starts false.
     */
    private boolean isWalletDecrypted = false;
    /**
     * Offers that arrive as WalletItem entries. They are held apart from mOffers, which uses the
     * Offer type.
     */
    @SerializedName("currentWalletOffers")
    private List<WalletItem> currentWalletOffers;
    @SerializedName("addedItems")
    private List<WalletItem> mAddedItems;
    @SerializedName("currentItems")
    private List<WalletItem> mCurrentItems;
    /**
     * Second source of current items, which getCurrentItems falls back to when currentItems is
     * null or empty.
     */
    @SerializedName("currentWalletItems")
    private List<WalletItem> mCurrentWalletItems;
    @SerializedName("deletedItems")
    private List<WalletItem> mDeletedItems;
    @SerializedName("itemTypeTotals")
    private ItemTypeTotals mItemTypeTotals;
    /**
     * Declared as Number, so it is not tied to int or double; callers choose a conversion such as
     * doubleValue().
     */
    @SerializedName("kcTotalValue")
    private Number mKcTotalValue;
    @SerializedName("melvivexCashSubtitle")
    private String mMelvivexCashSubtitle;
    @SerializedName("sharedItems")
    private List<WalletItem> mSharedItems;
    /**
     * The counts arrive as Strings. They need parsing before arithmetic, and nothing checks them
     * against the list sizes.
     */
    @SerializedName("totalAddedItems")
    private String mTotalAddedItems;
    @SerializedName("totalCurrentItems")
    private String mTotalCurrentItems;
    @SerializedName("totalDeletedItems")
    private String mTotalDeletedItems;
    @SerializedName("totalSharedItems")
    private String mTotalSharedItems;
    @SerializedName("walletEmail")
    private String mWalletEmail;
    @SerializedName("walletId")
    private String mWalletId;
    /**
     * Primitive booleans, so a missing key leaves them false rather than null.
     */
    @SerializedName("isKCBalanceAvailable")
    private boolean mKCBalanceAvailable;
    @SerializedName("isGCBalanceAvailable")
    private boolean mGCBalanceAvailable;
    @SerializedName("isPlain")
    private boolean mPlain;

    @SerializedName("remedyChallenge")
    private RemedyChallenge remedyChallenge;

    /**
     * Declared as ArrayList, not List, so setOffers takes only an ArrayList.
     */
    @SerializedName("offers")
    private ArrayList<Offer> mOffers;

    @SerializedName("displayId")
    private String walletDisplayId;

    //------------- PUBLIC GETTERS -------------//
    public List<WalletItem> getAddedItems() {
        return mAddedItems;
    }

    /**
     * Returns currentItems when it has at least one entry. Otherwise it returns currentWalletItems
     * whenever that is non-null, even if empty, and otherwise a new empty list. For example,
     * currentItems=[] with currentWalletItems=null gives a fresh empty list, so the result is
     * never null. The first two cases return the field itself, so changing the result changes this
     * object.
     */
    public List<WalletItem> getCurrentItems() {
        // Created on every call but returned only in the last case. It is not stored, so adding to
        // it leaves this object unchanged.
        List<WalletItem> mWalletItems = new ArrayList<>();
        if (mCurrentItems != null && mCurrentItems.size() > 0) {
            return mCurrentItems;
        } else if (mCurrentWalletItems != null) {
            return mCurrentWalletItems;
        }
        return mWalletItems;
    }

    public List<WalletItem> getCurrentWalletItems() {
        return mCurrentWalletItems;
    }

    public List<WalletItem> getCurrentWalletOffers() {
        return currentWalletOffers;
    }

    public List<WalletItem> getDeletedItems() {
        return mDeletedItems;
    }

    public Number getKcTotalValue() {
        return mKcTotalValue;
    }

    public String getMelvivexCashSubtitle() {
        return mMelvivexCashSubtitle;
    }

    public ArrayList<Offer> getOffers() {
        return mOffers;
    }

    public RemedyChallenge getRemedyChallenge() {
        return remedyChallenge;
    }

    public void setRemedyChallenge(RemedyChallenge remedyChallenge) {
        this.remedyChallenge = remedyChallenge;
    }

    public List<WalletItem> getSharedItems() {
        return mSharedItems;
    }

    public String getTotalAddedItems() {
        return mTotalAddedItems;
    }

    public String getTotalCurrentItems() {
        return mTotalCurrentItems;
    }

    public String getTotalDeletedItems() {
        return mTotalDeletedItems;
    }

    public String getTotalSharedItems() {
        return mTotalSharedItems;
    }

    public String getWalletDisplayId() {
        return walletDisplayId;
    }

    public String getWalletEmail() {
        return mWalletEmail;
    }

    public String getWalletId() {
        return mWalletId;
    }

    public boolean getisPlain() {
        return mPlain;
    }

    public boolean getmGCBalanceAvailable() {
        return mGCBalanceAvailable;
    }

    public ItemTypeTotals getmItemTypeTotals() {
        return mItemTypeTotals;
    }

    public boolean getmKCBalanceAvailable() {
        return mKCBalanceAvailable;
    }

    /**
     * False on every new or deserialized instance because the field is transient. Code that loads
     * from a cache must call setIsFromCache(true) itself for this to return true.
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    public void setIsFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    public boolean isWalletDecrypted() {
        return isWalletDecrypted;
    }

    /**
     * call this method to set wallet data decrypted or not
     *
     * @param walletDecrypted boolean value passed to mark wallet data is decrypted or not
     */
    public void setWalletDecrypted(boolean walletDecrypted) {
        isWalletDecrypted = walletDecrypted;
    }

    public void setAddedItems(List<WalletItem> addedItems) {
        this.mAddedItems = addedItems;
    }

    /**
     * A non-empty list set here makes getCurrentItems ignore currentWalletItems.
     */
    public void setCurrentItems(List<WalletItem> currentItems) {
        this.mCurrentItems = currentItems;
    }

    public void setCurrentWalletItems(List<WalletItem> currentWalletItems) {
        this.mCurrentWalletItems = currentWalletItems;
    }

    public void setCurrentWalletOffers(List<WalletItem> currentWalletOffers) {
        this.currentWalletOffers = currentWalletOffers;
    }

    public void setDeletedItems(List<WalletItem> deletedItems) {
        this.mDeletedItems = deletedItems;
    }

    public void setKcTotalValue(Number kcTotalValue) {
        this.mKcTotalValue = kcTotalValue;
    }

    public void setMelvivexCashSubtitle(String melvivexCashSubtitle) {
        this.mMelvivexCashSubtitle = melvivexCashSubtitle;
    }

    public void setOffers(ArrayList<Offer> offers) {
        mOffers = offers;
    }

    public void setSharedItems(List<WalletItem> sharedItems) {
        this.mSharedItems = sharedItems;
    }

    public void setTotalAddedItems(String totalAddedItems) {
        this.mTotalAddedItems = totalAddedItems;
    }

    public void setTotalCurrentItems(String totalCurrentItems) {
        this.mTotalCurrentItems = totalCurrentItems;
    }

    public void setTotalDeletedItems(String totalDeletedItems) {
        this.mTotalDeletedItems = totalDeletedItems;
    }

    public void setTotalSharedItems(String totalSharedItems) {
        this.mTotalSharedItems = totalSharedItems;
    }

    public void setWalletDisplayId(String walletDisplayId) {
        this.walletDisplayId = walletDisplayId;
    }

    public void setWalletEmail(String walletEmail) {
        this.mWalletEmail = walletEmail;
    }

    public void setWalletId(String walletId) {
        this.mWalletId = walletId;
    }

    public void setisPlain(boolean ismPlain) {
        this.mPlain = ismPlain;
    }

    public void setmGCBalanceAvailable(boolean mGCBalanceAvailable) {
        this.mGCBalanceAvailable = mGCBalanceAvailable;
    }

    public void setmItemTypeTotals(ItemTypeTotals mItemTypeTotals) {
        this.mItemTypeTotals = mItemTypeTotals;
    }

    public void setmKCBalanceAvailable(boolean mKCBalanceAvailable) {
        this.mKCBalanceAvailable = mKCBalanceAvailable;
    }

}
