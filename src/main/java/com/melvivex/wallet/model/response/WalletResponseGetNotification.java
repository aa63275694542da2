package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the get-notifications call: the notifications set on the wallet's items.
 */
public class WalletResponseGetNotification extends WalletResponse {

    @SerializedName("notifications")
    private List<Notification> mNotifications;

    public List<Notification> getNotifications() {
        return mNotifications;
    }
}
