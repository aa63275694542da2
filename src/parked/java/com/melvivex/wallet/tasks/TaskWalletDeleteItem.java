/*
 * Deletes one item from a wallet over HTTP and reports the outcome to a listener. The constructor
 * only stores the configuration, request, network interface, listener and caller data.
 * processRequest builds the item URL, issues a DELETE and returns the raw NetworkResponse.
 * processResponse takes that response as a parameter rather than reading it from a field, so the
 * caller must pass processRequest's result to it; it turns the response into a
 * WalletResponseUpdate and hands it on.
 */
package com.melvivex.wallet.tasks;

import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.listener.ResponseListenerForTasks;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestDeleteItem;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.parser.JsonParser;

import java.util.logging.Logger;

public class TaskWalletDeleteItem extends Task {

    private static final String LOG_TAG = "Wallet-Delete";
    private static final String URL_PREFIX = "wallet/v1";
    private static final String URL_SUFFIX = "item";
    private static final String DELIMITER   = "/";
    private static Logger sLogger = Logger.getLogger(LOG_TAG);
    /**
     * May be null, in which case processResponse skips the callback and the built result is
     * dropped.
     */
    private ResponseListenerForTasks mResponseListenerForTasks;

    private NetworkInterface mNetworkInterface = null;
    private WalletConfiguration mWalletConfiguration = null;
    private WalletRequestDeleteItem mWalletRequestDeleteItem = null;
    /**
     * Opaque caller value returned untouched in the callback, which lets the caller tie a response
     * back to the call that made it.
     */
    private Object mUserData = null;

    public TaskWalletDeleteItem(WalletConfiguration walletConfiguration, WalletRequestDeleteItem WalletRequestDeleteItem, NetworkInterface networkInterface, ResponseListenerForTasks responseListenerForTasks, Object userData) {
        super(walletConfiguration, WalletRequestDeleteItem, networkInterface);
        sLogger.info("TaskWalletDeleteItem() START");
        mWalletConfiguration = walletConfiguration;
        mWalletRequestDeleteItem = WalletRequestDeleteItem;
        mNetworkInterface = networkInterface;
        mResponseListenerForTasks = responseListenerForTasks;
        mUserData = userData;
        sLogger.info("TaskWalletDeleteItem() END");
    }

    @Override
    public NetworkResponse processRequest() {
        sLogger.info("processRequest() START");
        NetworkResponse networkResponse = null;
        // Note that Validation should have happened reaching here..
        if (mWalletConfiguration.getUrl() != null && !mWalletConfiguration.getUrl().isEmpty()) {
            if (mWalletRequestDeleteItem.getWalletId() != null && !mWalletRequestDeleteItem.getWalletId().isEmpty() &&  mWalletRequestDeleteItem.getItemId() != null && !mWalletRequestDeleteItem.getItemId().isEmpty()) {
                // Example: base B, wallet id w1 and item id i9 give B/wallet/v1/w1/item/i9.
                String httpUrl = mWalletConfiguration.getUrl() + DELIMITER + URL_PREFIX + DELIMITER + mWalletRequestDeleteItem.getWalletId() + DELIMITER + URL_SUFFIX + DELIMITER + mWalletRequestDeleteItem.getItemId();
                // mHeaders is not declared in this class and comes from Task; both time-outs are
                // read from the configuration on each call.
                networkResponse = mNetworkInterface.delete(httpUrl, mHeaders, mWalletConfiguration.getConnectionTimeOut(), mWalletConfiguration.getReadTimeOut());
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
        WalletResponseUpdate walletResponseData = null;
        if (networkResponse != null) {
            // Only a 200 with a non-empty body is parsed; any other code, including other 2xx
            // codes, or an empty body yields a blank WalletResponseUpdate that still carries the
            // status.
            if (networkResponse.getHttpResponseCode() == 200 && networkResponse.getPayload() != null && !networkResponse.getPayload().isEmpty()) {
                JsonParser jsonParser = new JsonParser();
                // The cast holds only if the parser maps DELETE_ITEM to a WalletResponseUpdate;
                // any other type throws ClassCastException here.
                walletResponseData = (WalletResponseUpdate) jsonParser.parse(TaskType.DELETE_ITEM, networkResponse.getPayload());
            } else {
                walletResponseData = new WalletResponseUpdate();
            }
            // Done in both branches, so every non-null result carries the transport status,
            // message and exception.
            walletResponseData.setHttpResponseCode(networkResponse.getHttpResponseCode());
            walletResponseData.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            walletResponseData.setException(networkResponse.getException());
        }
        if (mResponseListenerForTasks != null) {
            // With a null networkResponse the listener is still called, receiving null for both
            // the network response and the parsed result.
            mResponseListenerForTasks.onResponseFromTaskWalletDeleteItem(mWalletRequestDeleteItem, networkResponse, walletResponseData, mUserData);
        }
        sLogger.info("processResponse() END");
    }

}
