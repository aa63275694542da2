/*
 * Callback that receives the set-notifications request together with its
 * WalletResponseSetNotification result.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;

public interface ResponseListenerWalletSetNotifications {

    void onResponse(WalletRequestSetNotifications walletRequestNotificationData, WalletResponseSetNotification responseData);
}
