/*
 * Looks up a single wallet item by its id with an HTTP GET and reports the result to a listener.
 * The constructor only stores the configuration, request, network interface, listener and caller
 * data. processRequest appends the id to a fixed lookup path, sends the request and returns the
 * raw NetworkResponse. processResponse parses a successful body into a WalletResponseData, stamps
 * it with the HTTP outcome and calls the listener with the request, the raw response, the result
 * and the caller data.
 */
package com.melvivex.wallet.tasks;

import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.listener.ResponseListenerForTasks;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponseData;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.parser.JsonParser;

import java.util.logging.Logger;

public class TaskWalletItemLookup extends Task {

    private static final String LOG_TAG = "Wallet-Lookup";
    private static final String URL = "wallet/v1/items/lookup";
    private static final String DELIMITER   = "/";
    private static Logger sLogger = Logger.getLogger(LOG_TAG);
    /**
     * Optional; a null listener means processResponse builds the result and then discards it.
     */
    private ResponseListenerForTasks mResponseListenerForTasks;

    private NetworkInterface mNetworkInterface = null;
    private WalletConfiguration mWalletConfiguration = null;
    private WalletRequestItemLookup mWalletRequestItemLookup = null;
    /**
     * Opaque value handed back with the callback.
     */
    private Object mUserData = null;

    /**
     * Protected, so only this package and subclasses can create the task.
     */
    protected TaskWalletItemLookup(WalletConfiguration walletConfiguration, WalletRequestItemLookup WalletRequestItemLookup, NetworkInterface networkInterface, ResponseListenerForTasks responseListenerForTasks, Object userData) {
        super(walletConfiguration, WalletRequestItemLookup, networkInterface);
        sLogger.info("TaskWalletItemLookup() START");
        mWalletConfiguration = walletConfiguration;
        mWalletRequestItemLookup = WalletRequestItemLookup;
        mNetworkInterface = networkInterface;
        mResponseListenerForTasks = responseListenerForTasks;
        mUserData = userData;
        sLogger.info("TaskWalletItemLookup() END");
    }

    @Override
    public NetworkResponse processRequest() {
        sLogger.info("processRequest() START");
        NetworkResponse networkResponse = null;
        // Note that Validation should have happened reaching here..
        if (mWalletConfiguration.getUrl() != null && !mWalletConfiguration.getUrl().isEmpty()) {
            if (mWalletRequestItemLookup.getId() != null && !mWalletRequestItemLookup.getId().isEmpty()) {
                // Example: base B and id x1 give B/wallet/v1/items/lookup/x1.
                String httpUrl = mWalletConfiguration.getUrl() + DELIMITER + URL + DELIMITER + mWalletRequestItemLookup.getId();
                // Sent with GET, with no body, using the inherited mHeaders and the
                // configuration's time-outs.
                networkResponse = mNetworkInterface.get(httpUrl, mHeaders, mWalletConfiguration.getConnectionTimeOut(), mWalletConfiguration.getReadTimeOut());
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
            // Any status other than 200, or an empty body, skips parsing and gives an empty
            // WalletResponseData.
            if (networkResponse.getHttpResponseCode() == 200 && networkResponse.getPayload() != null && !networkResponse.getPayload().isEmpty()) {
                JsonParser jsonParser = new JsonParser();
                // The parser must return WalletResponseData for ITEM_LOOKUP, or this cast throws
                // ClassCastException.
                walletResponseData = (WalletResponseData) jsonParser.parse(TaskType.ITEM_LOOKUP, networkResponse.getPayload());
            } else {
                walletResponseData = new WalletResponseData();
            }
            // Applied to both branches, so every non-null result carries the HTTP status, message
            // and exception.
            walletResponseData.setHttpResponseCode(networkResponse.getHttpResponseCode());
            walletResponseData.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            walletResponseData.setException(networkResponse.getException());
        }
        if (mResponseListenerForTasks != null) {
            // Called even for a null networkResponse, passing null as both the raw response and
            // the result.
            mResponseListenerForTasks.onResponseFromTaskWalletItemLookup(mWalletRequestItemLookup, networkResponse, walletResponseData, mUserData);
        }
        sLogger.info("processResponse() END");
    }


}
