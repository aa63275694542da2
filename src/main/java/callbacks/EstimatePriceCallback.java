package callbacks;

import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;

/**
 * Receives the price estimated for the offers and products of one request.
 */
public interface EstimatePriceCallback {

    void onResponse(WalletRequestEstimatePrice request, WalletResponseEstimatePrice response);
}
