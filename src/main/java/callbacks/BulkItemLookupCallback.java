package callbacks;

import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the details of a list of looked-up wallet items.
 */
public interface BulkItemLookupCallback {

    void onResponse(WalletRequestBulkItemLookup request, WalletResponseUpdate response);
}
