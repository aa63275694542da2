package callbacks;

import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;

/**
 * Receives the notifications set on wallet items.
 */
public interface NotificationsCallback {

    void onResponse(WalletRequestGetNotifications request, WalletResponseGetNotification response);
}
