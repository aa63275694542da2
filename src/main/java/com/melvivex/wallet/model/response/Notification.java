/*
 * Notification record that Gson fills from a wallet notification object, tying one notification id
 * to a wallet and a wallet item. The times lastSent and timeToFire and the mode, option and type
 * values are kept as raw Strings. Nothing here parses or checks them.
 */
package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The model class for the Notification.
 */
public class Notification {

    //region Variable Declaration
    @SerializedName("enabled")
    private boolean mEnabled;
    /**
     * Kept as text, so the reader has to handle any date or time format.
     */
    @SerializedName("lastSent")
    private String mLastSent;
    @SerializedName("mode")
    private String mMode;
    /**
     * A second flag, separate from enabled. The two are read and written on their own, and nothing
     * keeps them in step.
     */
    @SerializedName("notificationEnabled")
    private boolean mNotificationEnabled;
    @SerializedName("notificationId")
    private String mNotificationId;
    @SerializedName("option")
    private String mOption;
    @SerializedName("timeToFire")
    private String mTimeToFire;
    @SerializedName("type")
    private String mType;
    @SerializedName("walletId")
    private String mWalletId;
    @SerializedName("walletItemId")
    private String mWalletItemId;
    //endregion

    public String getLastSent() {
        return mLastSent;
    }

    public String getMode() {
        return mMode;
    }

    public String getNotificationId() {
        return mNotificationId;
    }

    public String getOption() {
        return mOption;
    }

    public String getTimeToFire() {
        return mTimeToFire;
    }

    public String getType() {
        return mType;
    }

    public String getWalletId() {
        return mWalletId;
    }

    public String getWalletItemId() {
        return mWalletItemId;
    }

    /**
     * Returns false when the JSON had no enabled key, because Gson leaves the primitive at its
     * default.
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Also false when notificationEnabled is missing, whatever the value of enabled.
     */
    public boolean isNotificationEnabled() {
        return mNotificationEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setLastSent(String lastSent) {
        mLastSent = lastSent;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        mNotificationEnabled = notificationEnabled;
    }

    public void setNotificationId(String notificationId) {
        mNotificationId = notificationId;
    }

    public void setOption(String option) {
        mOption = option;
    }

    public void setTimeToFire(String timeToFire) {
        mTimeToFire = timeToFire;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setWalletId(String walletId) {
        mWalletId = walletId;
    }

    public void setWalletItemId(String walletItemId) {
        mWalletItemId = walletItemId;
    }
}
