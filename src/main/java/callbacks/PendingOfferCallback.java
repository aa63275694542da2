package callbacks;

import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the wallet state after pending offers were added.
 */
public interface PendingOfferCallback {

    void onResponse(WalletRequestPendingOffer request, WalletResponseUpdate response);
}
