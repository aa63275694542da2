package callbacks;

import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the active cash details of the wallet, or the validation error that stopped the call.
 */
public interface ActiveCacheCallback {

    void onResponse(WalletRequestData request, WalletResponseUpdate response);
}
