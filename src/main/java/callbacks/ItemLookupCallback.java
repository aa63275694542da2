package callbacks;

import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the details of one looked-up wallet item.
 */
public interface ItemLookupCallback {

    void onResponse(WalletRequestItemLookup request, WalletResponseUpdate response);
}
