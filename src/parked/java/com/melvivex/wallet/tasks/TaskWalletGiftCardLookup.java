/*
 * Looks up a gift card by sending its id and/or PIN to the wallet service and reports the result
 * to a listener. The constructor stores its inputs. processRequest posts the whole request as JSON
 * to a fixed lookup URL and returns the raw NetworkResponse. processResponse parses a successful
 * reply into a WalletResponseData, adds the HTTP outcome and calls the listener with the request,
 * the raw response, the result and the caller data.
 */
package com.melvivex.wallet.tasks;

import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.listener.ResponseListenerForTasks;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.parser.JsonParser;

import java.util.logging.Logger;

public class TaskWalletGiftCardLookup extends Task {

    private static final String LOG_TAG = "Wallet-GiftLookup";
    /**
     * Fixed path with no ids in it; the card details travel only in the POST body.
     */
    private static final String URL = "wallet/v1/items/lookup/giftcard";
    private static final String DELIMITER   = "/";
    private static Logger sLogger = Logger.getLogger(LOG_TAG);
    /**
     * Null is allowed; the result is then built but not delivered.
     */
    private ResponseListenerForTasks mResponseListenerForTasks;

    private NetworkInterface mNetworkInterface = null;
    private WalletConfiguration mWalletConfiguration = null;
    private WalletRequestGiftCardLookup mWalletRequestGiftCardLookup = null;
    /**
     * Returned untouched in the callback for the caller's own use.
     */
    private Object mUserData = null;

    public TaskWalletGiftCardLookup(WalletConfiguration walletConfiguration, WalletRequestGiftCardLookup WalletRequestGiftCardLookup, NetworkInterface networkInterface, ResponseListenerForTasks responseListenerForTasks, Object userData) {
        super(walletConfiguration, WalletRequestGiftCardLookup, networkInterface);
        sLogger.info("TaskWalletGiftCardLookup() START");
        mWalletConfiguration = walletConfiguration;
        mWalletRequestGiftCardLookup = WalletRequestGiftCardLookup;
        mNetworkInterface = networkInterface;
        mResponseListenerForTasks = responseListenerForTasks;
        mUserData = userData;
        sLogger.info("TaskWalletGiftCardLookup() END");
    }

    @Override
    public NetworkResponse processRequest() {
        sLogger.info("processRequest() START");
        NetworkResponse networkResponse = null;
        // Note that Validation should have happened reaching here..
        if (mWalletConfiguration.getUrl() != null && !mWalletConfiguration.getUrl().isEmpty()) {
            // Either value is enough: an empty gift card id with a non-empty PIN still posts, and
            // the method logs and returns null only when both are null or empty.
            if ((mWalletRequestGiftCardLookup.getGiftCardId() != null && !mWalletRequestGiftCardLookup.getGiftCardId().isEmpty())  || (mWalletRequestGiftCardLookup.getPin() != null && !mWalletRequestGiftCardLookup.getPin().isEmpty()) ) {
                // Example: base B gives B/wallet/v1/items/lookup/giftcard whatever the request
                // holds.
                String httpUrl = mWalletConfiguration.getUrl() + DELIMITER + URL ;
                // The whole request object is serialised as the body.
                String jsonPayload = new JsonParser().toJson(mWalletRequestGiftCardLookup);
                // Sent with POST, using the inherited mHeaders and the configuration's time-outs.
                networkResponse = mNetworkInterface.post(httpUrl, mHeaders, jsonPayload, mWalletConfiguration.getConnectionTimeOut(), mWalletConfiguration.getReadTimeOut());
            } else {
                sLogger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
            }
        } else {
            sLogger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
        }
        sLogger.info("processRequest() END");
        return networkResponse;
    }

    @Override
    public void processResponse(NetworkResponse networkResponse) {
        sLogger.info("processResponse() START");
        WalletResponseData walletResponseData = null;
        if (networkResponse != null) {
            // Only a 200 with a non-empty body is parsed; other codes or an empty body give a
            // blank WalletResponseData.
            if (networkResponse.getHttpResponseCode() == 200 && networkResponse.getPayload() != null && !networkResponse.getPayload().isEmpty()) {
                JsonParser jsonParser = new JsonParser();
                // Expects the parser to return WalletResponseData for GIFTCARD_LOOKUP; any other
                // type fails the cast with ClassCastException.
                walletResponseData = (WalletResponseData) jsonParser.parse(TaskType.GIFTCARD_LOOKUP, networkResponse.getPayload());
            } else {
                walletResponseData = new WalletResponseData();
            }
            // Set in both branches so the listener always sees the HTTP status, message and any
            // exception on a non-null result.
            walletResponseData.setHttpResponseCode(networkResponse.getHttpResponseCode());
            walletResponseData.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            walletResponseData.setException(networkResponse.getException());
        }
        if (mResponseListenerForTasks != null) {
            // When networkResponse is null, the listener still runs, with null for both the raw
            // response and the parsed result.
            mResponseListenerForTasks.onResponseFromTaskWalletGiftCardLookup(mWalletRequestGiftCardLookup, networkResponse, walletResponseData, mUserData);
        }
        sLogger.info("processResponse() END");
    }

}
