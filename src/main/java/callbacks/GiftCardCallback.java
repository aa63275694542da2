package callbacks;

import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

/**
 * Receives the details of a looked-up gift card.
 */
public interface GiftCardCallback {

    void onResponse(WalletRequestGiftCardLookup request, WalletResponseUpdate response);
}
