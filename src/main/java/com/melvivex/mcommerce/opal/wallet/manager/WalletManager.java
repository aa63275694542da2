package com.melvivex.mcommerce.opal.wallet.manager;

import android.os.Handler;
import android.os.Looper;

import app.ui.dimens.DeviceIdentity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.wallet.model.request.WalletRequestAddItem;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.tasks.TaskType;

import java.lang.ref.WeakReference;

/**
 * The older wallet manager's calls (the controllers in opal/wallet/controller and the badge
 * controller) on top of {@link wallet2.WalletManager}, which does the work. The token task of the
 * newer layer yields a {@link WalletRequestData}; for an ADD_ITEM task the older callers expect a
 * {@link WalletRequestAddItem}, so they get one carrying the same tokens, and the add goes out as
 * the request data the task made. Lookups and wallet reads answer with the
 * {@link WalletResponseData} the older callers read, made from the newer layer's
 * {@link WalletResponseUpdate}.
 */
public class WalletManager extends wallet2.WalletManager {

    /** Request data of the last token task, with the tokens the later server calls send. */
    private WalletRequestData lastRequest;

    private final WeakReference activityRef;

    public WalletManager(WeakReference ref) {
        super(ref);
        activityRef = ref;
    }

    @Override
    public void executeTask(final IWalletRequestListener listener, final TaskType type) {
        super.executeTask(new IWalletRequestListener() {
            @Override
            public void onSuccess(Object[] params) {
                if (params != null && params.length > 0 && params[0] instanceof WalletRequestData) {
                    lastRequest = (WalletRequestData) params[0];
                    if (type == TaskType.ADD_ITEM) {
                        params = new Object[]{toAddItemRequest(lastRequest)};
                    }
                }
                listener.onSuccess(params);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        }, type);
    }

    public void performItemLookupOperation(WalletRequestItemLookup request,
                                           IWalletResponseListener listener) {
        lookupItem(request, asWalletData(listener));
    }

    public void performGiftCardLookupOperation(WalletRequestGiftCardLookup request,
                                               IWalletResponseListener listener) {
        lookupGiftCard(request, asWalletData(listener));
    }

    public void performBulkItemLookupOperation(WalletRequestBulkItemLookup request,
                                               IWalletResponseListener listener) {
        lookupBulkItems(request, asWalletData(listener));
    }

    /** Sends the items and wallet ID of the add request with the tokens of the last token task. */
    public void performAddItemOperation(WalletRequestAddItem request,
                                        IWalletResponseListener listener) {
        WalletRequestData data = lastRequest != null ? lastRequest : new WalletRequestData();
        data.setWalletItems(request.getWalletItems());
        data.setWalletId(request.getmWalletId());
        addItems(data, listener);
    }

    /** Fetches the wallet from the server with the request data of the last token task. */
    public void getWalletDataFromServer(IWalletResponseListener listener) {
        fetchWalletItems(asWalletData(listener), false, true, false, false, null, false, false,
                lastRequest != null ? lastRequest : new WalletRequestData());
    }

    /** Reads the wallet the SDK holds in its cache. */
    public void getWalletDataFromSDKCache(IWalletResponseListener listener) {
        fetchItems(asWalletData(listener));
    }

    /**
     * Asks the wallet service for the price estimated for the request's offers and products, with
     * this session's correlation ID; the listener gets the WalletResponseEstimatePrice on the main
     * thread.
     */
    public void getEstimatedPrice(WalletRequestEstimatePrice request,
                                  final IWalletResponseListener listener) {
        if (request != null) {
            request.setCorrelationId(DeviceIdentity.getInstance().getSessionId(
                    MelvivexPhoneApplication.getContext()));
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        app.wallet3.WalletManager.getInstance().getEstimatedPrice(request,
                (estimateRequest, response) -> mainHandler.post(
                        () -> listener.onResponse(estimateRequest, response)));
    }

    /** Passes a WalletResponseUpdate on as the WalletResponseData of the same wallet. */
    private static IWalletResponseListener asWalletData(final IWalletResponseListener listener) {
        return (request, response) -> listener.onResponse(request,
                response instanceof WalletResponseUpdate ? toWalletData((WalletResponseUpdate) response) : response);
    }

    private static WalletResponseData toWalletData(WalletResponseUpdate update) {
        WalletResponseData data = new WalletResponseData();
        data.setIsSuccess(update.isSuccess());
        data.setHttpResponseCode(update.getHttpResponseCode());
        data.setHttpResponseMessage(update.getHttpResponseMessage());
        data.setErrorCode(update.getErrorCode());
        data.setMessage(update.getMessage());
        data.setException(update.getException());
        data.setErrors(update.getErrors());
        data.setIsFromCache(update.isFromCache());
        data.setWalletId(update.getWalletId());
        data.setCurrentWalletItems(update.getCurrentWalletItems());
        data.setmItemTypeTotals(update.getmItemTypeTotals());
        return data;
    }

    private static WalletRequestAddItem toAddItemRequest(WalletRequestData data) {
        WalletRequestAddItem request = new WalletRequestAddItem();
        request.setChannel(data.getChannel());
        request.setAltToken(data.getAltToken());
        request.setCorrelationId(data.getCorrelationId());
        request.setSessionId(data.getSessionId());
        request.setmAccessToken(data.getmAccessToken());
        request.setMasterToken(data.getMasterToken());
        request.setWalletToken(data.getWalletToken());
        request.setmGeofenceStatus(data.getmGeofenceStatus());
        request.setWalletId(data.getWalletId());
        return request;
    }

    /**
     * Refreshes the whole wallet with the loyalty profile, through the newer sync flow. A plain
     * manager of the newer layer runs it: the sync's own steps read the WalletRequestData of their
     * token tasks, which this manager's executeTask hands on as an add request for ADD_ITEM.
     */
    public class GetAllWalletData {

        private final wallet2.WalletManager.RewardsCashSync sync;

        public GetAllWalletData(boolean keepAlive) {
            sync = new wallet2.WalletManager(activityRef).new RewardsCashSync(keepAlive);
        }

        public void getAllWalletDataAndLoyalityResponseFromServer() {
            sync.startSync(false, false, null, false, false, false, false);
        }
    }
}
