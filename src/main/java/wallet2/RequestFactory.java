package wallet2;

import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.tasks.TaskType;

/**
 * Creates the empty request object for a kind of wallet call. WalletManager's task then fills in
 * tokens and wallet id before handing it to the caller. Calls on the wallet's own items (get,
 * add, delete) use WalletRequestData.
 */
final class RequestFactory {

    private RequestFactory() {
    }

    static WalletRequest createRequest(TaskType type) {
        if (type == null) {
            return new WalletRequestData();
        }
        switch (type) {
            case ITEM_LOOKUP:
                return new WalletRequestItemLookup();
            case BULK_ITEM_LOOKUP:
                return new WalletRequestBulkItemLookup();
            case GIFTCARD_LOOKUP:
                return new WalletRequestGiftCardLookup();
            case GET_NOTIFICATIONS:
                return new WalletRequestGetNotifications();
            case SET_NOTIFICATIONS:
                return new WalletRequestSetNotifications();
            case ESTIMATE_PRICE:
                return new WalletRequestEstimatePrice();
            case YOUR_PRICE:
                return new WalletRequestYourPrice();
            case ADD_PENDING_OFFERS:
                return new WalletRequestPendingOffer();
            default:
                return new WalletRequestData();
        }
    }
}
