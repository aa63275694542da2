/*
 * Single callback contract covering ten wallet request kinds, one method each, so one implementer
 * can receive every task result. Each method gets the request, a NetworkResponse, a typed response
 * model and an untyped Object argument. Unlike the one-method listeners, this contract also
 * exposes the NetworkResponse and the extra Object.
 */
package com.melvivex.wallet.listener;

import com.melvivex.wallet.model.request.WalletRequestAddItem;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestDeleteItem;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;
import com.melvivex.wallet.model.response.internal.NetworkResponse;

public interface ResponseListenerForTasks {
    /**
     * The wallet data, item lookup, gift card lookup and bulk lookup methods all deliver a
     * WalletResponseData, so only the request type tells these four results apart.
     */
    void onResponseFromTaskGetWalletData(WalletRequestData walletRequestData, NetworkResponse response, WalletResponseData responseData, Object object);
    /**
     * Add and delete share WalletResponseUpdate as their result type; the request parameter
     * distinguishes them.
     */
    void onResponseFromTaskWalletAddItem(WalletRequestAddItem walletRequestAddItemData, NetworkResponse response, WalletResponseUpdate responseStatus, Object object);
    void onResponseFromTaskWalletDeleteItem(WalletRequestDeleteItem walletRequestDeleteItemData, NetworkResponse response, WalletResponseUpdate responseStatus, Object object);
    void onResponseFromTaskWalletItemLookup(WalletRequestItemLookup walletRequestItemLookupData, NetworkResponse response, WalletResponseData responseData, Object object);
    void onResponseFromTaskWalletGiftCardLookup(WalletRequestGiftCardLookup walletRequestItemLookupData, NetworkResponse response, WalletResponseData responseData, Object object);
    void onResponseFromTaskWalletBulkItemLookup(WalletRequestBulkItemLookup walletRequestData, NetworkResponse networkResponse, WalletResponseData responseData, Object object);
    /**
     * The notification pair uses separate response types for get and set, unlike add and delete.
     */
    void onResponseFromTaskWalletGetNotifications(WalletRequestGetNotifications requestGetNotification,NetworkResponse response, WalletResponseGetNotification responseGetNoti, Object object);
    void onResponseFromTaskWalletSetNotifications(WalletRequestSetNotifications notification, NetworkResponse response, WalletResponseSetNotification responseSetNoti, Object object);
    /**
     * Your-price and estimate-price each have their own request and response types.
     */
    void onResponseFromTaskWalletYourPrice(WalletRequestYourPrice yourPriceNotification,NetworkResponse response, WalletResponseYourPriceVO responseYourPrice, Object object);
    void onResponseFromTaskWalletEstimatePrice(WalletRequestEstimatePrice estimatePriceRequest,NetworkResponse response, WalletResponseEstimatePrice responseEstimatePrice, Object object);
}
