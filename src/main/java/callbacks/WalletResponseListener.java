/*
 * Takes the result of each kind of wallet call, one method per kind. Each method gets the request
 * that was sent, the network response, the parsed response and the caller's callback. The callback
 * is typed Object, so one listener serves every kind; the callback interfaces in this package take
 * the same request and parsed types, for example ItemLookupCallback matches onItemLookupResponse,
 * so the method called tells the implementer which callback type was passed.
 */
package callbacks;

import com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData;
import com.melvivex.wallet.model.request.WalletItemsGetRequestData;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.request.WalletRequestGCLookup;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.model.request.kccm.KccmAccountRequest;
import com.melvivex.wallet.model.request.kccm.KccmConfigRequest;
import com.melvivex.wallet.model.request.kccm.KccmDeLinkCardRequest;
import com.melvivex.wallet.model.request.kccm.KccmLinkCardRequest;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.model.response.kccm.KccmAccountResponse;
import com.melvivex.wallet.model.response.kccm.KccmConfigResponse;
import com.melvivex.wallet.model.response.kccm.KccmDeLinkCardResponse;
import com.melvivex.wallet.model.response.kccm.KccmLinkCardResponse;

/**
 * Receives the outcome of every wallet task: the request, the raw network response (null when the
 * data came from the cache), the parsed response and the caller's callback object.
 */
public interface WalletResponseListener {

    /**
     * This method, onWalletItemsResponse and onMergeWalletDataResponse share the same request
     * type; only the method called tells a read, an item list and a merge apart.
     */
    void onGetWalletDataResponse(WalletItemsGetRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    void onWalletItemsResponse(WalletItemsGetRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    /**
     * Add and delete share one request type; the matching callbacks are AddItemCallback and
     * AddDeleteCallback.
     */
    void onAddItemResponse(WalletItemsAddDeleteRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    void onDeleteItemResponse(WalletItemsAddDeleteRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    /**
     * Matches ItemLookupCallback; a list of items comes to onBulkItemLookupResponse instead.
     */
    void onItemLookupResponse(WalletRequestItemLookup aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    void onBulkItemLookupResponse(WalletRequestBulkItemLookup aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    /**
     * Matches GiftCardCallback. onGiftCardCacheResponse takes a different request type,
     * WalletRequestGCLookup, so the two are not interchangeable.
     */
    void onGiftCardLookupResponse(WalletRequestGiftCardLookup aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    /**
     * Reading and setting notifications each have their own parsed type instead of
     * WalletResponseUpdate, matching NotificationsCallback and SetNotificationsCallback.
     */
    void onGetNotificationsResponse(WalletRequestGetNotifications aRequest, NetworkResponse aResponse, WalletResponseGetNotification aResponseData, Object aCallback);

    void onSetNotificationsResponse(WalletRequestSetNotifications aRequest, NetworkResponse aResponse, WalletResponseSetNotification aResponseData, Object aCallback);

    /**
     * Price estimates and your-price results each carry their own parsed type, not
     * WalletResponseUpdate.
     */
    void onEstimatePriceResponse(WalletRequestEstimatePrice aRequest, NetworkResponse aResponse, WalletResponseEstimatePrice aResponseData, Object aCallback);

    /**
     * Matches PendingOfferCallback.
     */
    void onPendingOfferResponse(WalletRequestPendingOffer aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    /**
     * The four Kccm methods pair one request class with one response class each, from the kccm
     * packages.
     */
    void onKccmConfigResponse(KccmConfigRequest aRequest, NetworkResponse aResponse, KccmConfigResponse aResponseData, Object aCallback);

    void onKccmLinkCardResponse(KccmLinkCardRequest aRequest, NetworkResponse aResponse, KccmLinkCardResponse aResponseData, Object aCallback);

    void onKccmDeLinkCardResponse(KccmDeLinkCardRequest aRequest, NetworkResponse aResponse, KccmDeLinkCardResponse aResponseData, Object aCallback);

    void onKccmAccountResponse(KccmAccountRequest aRequest, NetworkResponse aResponse, KccmAccountResponse aResponseData, Object aCallback);

    void onYourPriceResponse(WalletRequestYourPrice aRequest, NetworkResponse aResponse, WalletResponseYourPriceVO aResponseData, Object aCallback);

    void onGiftCardCacheResponse(WalletRequestGCLookup aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    /**
     * Takes the base WalletRequestData and matches ActiveCacheCallback, whose response may instead
     * carry the validation error that stopped the call.
     */
    void onCashInfoResponse(WalletRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);

    void onMergeWalletDataResponse(WalletItemsGetRequestData aRequest, NetworkResponse aResponse, WalletResponseUpdate aResponseData, Object aCallback);
}
