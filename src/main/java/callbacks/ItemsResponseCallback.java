package callbacks;

import com.melvivex.wallet.model.request.WalletItemsGetRequestData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the wallet items read from the server or the cache.
 */
public interface ItemsResponseCallback {

    void onResponse(WalletItemsGetRequestData request, WalletResponseUpdate response);
}
