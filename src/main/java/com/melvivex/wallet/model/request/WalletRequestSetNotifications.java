/*
 * Request holding a notification-enabled flag and a list of per-notification inputs for one wallet
 * item. The wallet id and item id are transient, so they stay on the object for the caller. Only
 * notificationEnabled, notificationInputs and the inherited action go into the JSON body. Each
 * NotificationInput carries an id, a mode, a delta string and its own enabled flag.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletRequestSetNotifications extends WalletRequest {

    private transient String mWalletId;

    private transient String mItemId;

    /**
     * A primitive boolean, so it is false until setIsNotificationEnabled is called and is written
     * to the body either way.
     */
    @SerializedName("notificationEnabled") private boolean isNotificationEnabled;

    @SerializedName("notificationInputs") private List<NotificationInput> mNotificationInputs;

    public String getItemId() {
        return mItemId;
    }

    public List<NotificationInput> getNotificationInputs() {
        return mNotificationInputs;
    }

    public String getmWalletId() {
        return mWalletId;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setIsNotificationEnabled(boolean enabled) {
        isNotificationEnabled = enabled;
    }

    public void setItemId(String itemId) {
        mItemId = itemId;
    }

    public void setNotificationInputs(List<NotificationInput> notificationInputs) {
        mNotificationInputs = notificationInputs;
    }

    public void setWalletId(String walletId) {
        mWalletId = walletId;
    }

    public static class NotificationInput {

        /**
         * Per-input flag, separate from the request-level notificationEnabled. It is a primitive,
         * so it serializes as false when never set.
         */
        @SerializedName("enabled") private boolean mEnabled;

        @SerializedName("mode") private String mMode;

        @SerializedName("notificationDelta") private String mNotificationDelta;

        @SerializedName("notificationId") private String mNotificationId;

        public String getMode() {
            return mMode;
        }

        public String getNotificationDelta() {
            return mNotificationDelta;
        }

        public String getNotificationId() {
            return mNotificationId;
        }

        public boolean isEnabled() {
            return mEnabled;
        }

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }

        public void setMode(String mode) {
            mMode = mode;
        }

        public void setNotificationDelta(String notificationDelta) {
            mNotificationDelta = notificationDelta;
        }

        public void setNotificationId(String notificationId) {
            mNotificationId = notificationId;
        }

    }

}
