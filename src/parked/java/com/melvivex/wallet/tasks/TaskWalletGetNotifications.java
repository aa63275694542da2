/*
 * Reads the notifications of one wallet item over HTTP GET and reports them to a listener. The
 * constructor only stores the configuration, request, network interface, listener and caller data.
 * processRequest needs a non-empty wallet id and item id. It builds a nested URL from them and
 * returns the raw NetworkResponse. processResponse parses a successful body into a
 * WalletResponseGetNotification, stamps it with the HTTP outcome and calls the listener with the
 * request, the raw response, the result and the caller data.
 */
package com.melvivex.wallet.tasks;

import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.listener.ResponseListenerForTasks;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.parser.JsonParser;

import java.util.logging.Logger;

public class TaskWalletGetNotifications extends Task {

    private static final String LOG_TAG = "Wallet-GetNotify";
    private static final String URL_PREFIX = "wallet/v1";
    /**
     * Segment placed between the wallet id and the item id.
     */
    private static final String URL_INFIX = "walletItem";
    private static final String URL_SUFFIX = "notifications";
    private static final String DELIMITER   = "/";
    private static Logger sLogger = Logger.getLogger(LOG_TAG);
    /**
     * Optional; when null, processResponse finishes without any callback.
     */
    private ResponseListenerForTasks mResponseListenerForTasks;

    private NetworkInterface mNetworkInterface = null;
    private WalletConfiguration mWalletConfiguration = null;
    private WalletRequestGetNotifications mWalletRequestGetNotifications = null;
    /**
     * Opaque caller value echoed back with the callback.
     */
    private Object mUserData = null;

    public TaskWalletGetNotifications(WalletConfiguration walletConfiguration, WalletRequestGetNotifications WalletRequestGetNotifications, NetworkInterface networkInterface, ResponseListenerForTasks responseListenerForTasks, Object userData) {
        super(walletConfiguration, WalletRequestGetNotifications, networkInterface);
        sLogger.info("TaskWalletGetNotifications() START");
        mWalletConfiguration = walletConfiguration;
        mWalletRequestGetNotifications = WalletRequestGetNotifications;
        mNetworkInterface = networkInterface;
        mResponseListenerForTasks = responseListenerForTasks;
        mUserData = userData;
        sLogger.info("TaskWalletGetNotifications() END");
    }

    @Override
    public NetworkResponse processRequest() {
        sLogger.info("processRequest() START");
        NetworkResponse networkResponse = null;
        // Note that Validation should have happened reaching here..
        if (mWalletConfiguration.getUrl() != null && !mWalletConfiguration.getUrl().isEmpty()) {
            if (mWalletRequestGetNotifications.getWalletId() != null && !mWalletRequestGetNotifications.getWalletId().isEmpty() &&  mWalletRequestGetNotifications.getItemId() != null && !mWalletRequestGetNotifications.getItemId().isEmpty()) {
                // Example: base B, wallet id w1 and item id i9 give
                // B/wallet/v1/w1/walletItem/i9/notifications.
                String httpUrl = mWalletConfiguration.getUrl() + DELIMITER + URL_PREFIX + DELIMITER + mWalletRequestGetNotifications.getWalletId() + DELIMITER + URL_INFIX + DELIMITER + mWalletRequestGetNotifications.getItemId() + DELIMITER + URL_SUFFIX;
                // GET sends no body; only the URL, the inherited mHeaders and the two time-outs
                // from the configuration go out.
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
        WalletResponseGetNotification walletResponseData = null;
        if (networkResponse != null) {
            // Parsing happens only for status 200 with a non-empty payload; every other case
            // produces an empty WalletResponseGetNotification.
            if (networkResponse.getHttpResponseCode() == 200 && networkResponse.getPayload() != null && !networkResponse.getPayload().isEmpty()) {
                JsonParser jsonParser = new JsonParser();
                // The cast depends on the parser returning WalletResponseGetNotification for
                // GET_NOTIFICATIONS; otherwise ClassCastException is thrown.
                walletResponseData = (WalletResponseGetNotification) jsonParser.parse(TaskType.GET_NOTIFICATIONS, networkResponse.getPayload());
            } else {
                walletResponseData = new WalletResponseGetNotification();
            }
            // Copied onto both the parsed and the empty object, so a non-null result always
            // reflects the transport status, message and exception.
            walletResponseData.setHttpResponseCode(networkResponse.getHttpResponseCode());
            walletResponseData.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            walletResponseData.setException(networkResponse.getException());
        }
        if (mResponseListenerForTasks != null) {
            // Runs even when networkResponse was null, passing null for both the raw response and
            // the result.
            mResponseListenerForTasks.onResponseFromTaskWalletGetNotifications(mWalletRequestGetNotifications, networkResponse, walletResponseData, mUserData);
        }
        sLogger.info("processResponse() END");
    }


}
