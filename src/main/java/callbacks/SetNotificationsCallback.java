package callbacks;

import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;

/**
 * Receives the result of setting notifications on wallet items.
 */
public interface SetNotificationsCallback {

    void onResponse(WalletRequestSetNotifications request, WalletResponseSetNotification response);
}
