/*
 * Callback that receives the get-notifications request together with its
 * WalletResponseGetNotification result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;

public interface ResponseListenerWalletGetNotifications {

    void onResponse (WalletRequestGetNotifications walletRequestNotificationData, WalletResponseGetNotification responseData);
}
