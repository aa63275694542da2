package callbacks;

import com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the wallet state after an item was deleted.
 */
public interface AddDeleteCallback {

    void onResponse(WalletItemsAddDeleteRequestData request, WalletResponseUpdate response);
}
