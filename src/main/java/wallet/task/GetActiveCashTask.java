/*
 * Fetches the wallet's cash info with one GET call and passes the outcome to a
 * WalletResponseListener. The constructor hands its inputs to WalletBaseTask, which rejects nulls
 * and fills the shared header map, and then keeps its own references to them. When the task is
 * started through run(), the base class calls doRequest and then handleResponse, so the handler
 * gets whatever doRequest returned, including null.
 */
package wallet.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;

import java.util.logging.Logger;

import walletapi.NetworkInterface;

import callbacks.WalletResponseListener;

/**
 * Requests the active rewards cash of the wallet, converts the received
 * payload into a WalletResponseUpdate and hands it to the WalletResponseListener.
 */
public class GetActiveCashTask extends WalletBaseTask {
    private static final Logger LOGGER = Logger.getLogger("Wallet-GetWalletActiveKC");
    private NetworkInterface networkInterface = null;
    private WalletConfiguration configuration = null;
    private WalletRequestData request = null;
    /**
     * Opaque value that is passed back to the listener unchanged.
     */
    private Object callbackData = null;

    private final WalletResponseListener listener;

    protected GetActiveCashTask(WalletConfiguration configuration, WalletRequestData request, NetworkInterface networkInterface, WalletResponseListener walletResponseListener, Object callbackData) {
        super(configuration, request, networkInterface);
        LOGGER.info("TaskGetWalletDataFromServer() START");
        this.configuration = configuration;
        this.request = request;
        this.networkInterface = networkInterface;
        this.listener = walletResponseListener;
        this.callbackData = callbackData;
        LOGGER.info("TaskGetWalletDataFromServer() END");
    }

    @Override
    public NetworkResponse doRequest() {
        LOGGER.info("processRequest() START");
        String url;

        NetworkResponse responseObject = null;
        // Runs only with a non-empty base URL; otherwise nothing is sent and null is returned,
        // which handleResponse turns into a null update for the listener.
        if (configuration.getUrl() != null && !configuration.getUrl().isEmpty()) {
            url = configuration.getUrl() + "/wallet/v1/getMelvivexCashInfo";
            // These puts go into the map the base constructor filled, so channel replaces the
            // base's ANDROID value with lowercase android, and the access token is added for each
            // request.
            headers.put("Content-Type", "application/json");
            headers.put("channel", "android");
            headers.put("access_token", request.getmAccessToken());

            responseObject = networkInterface.get(url, headers, configuration.getConnectionTimeOut(), configuration.getReadTimeOut());
        } else {
            LOGGER.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
        }

        LOGGER.info("processRequest() END");
        return responseObject;
    }


    @Override
    public void handleResponse(NetworkResponse requestResponse) {
        LOGGER.info("processResponse() START");

        WalletResponseUpdate responseObj = null;
        // A null response leaves responseObj null, but the listener below is still called.
        if (requestResponse != null) {
            // Only a 200 with a non-empty body is parsed; any other code or an empty body yields
            // an empty update that still carries the status, message and exception copied below.
            if (requestResponse.getHttpResponseCode() == 200 && requestResponse.getPayload() != null && !requestResponse.getPayload().isEmpty()) {
                GsonBuilder b = new GsonBuilder();
                Gson gson = b.create();
                responseObj = gson.fromJson(requestResponse.getPayload(), WalletResponseUpdate.class);

            } else {
                responseObj = new WalletResponseUpdate();
            }
            responseObj.setHttpResponseCode(requestResponse.getHttpResponseCode());
            responseObj.setHttpResponseMessage(requestResponse.getHttpResponseMessage());
            responseObj.setException(requestResponse.getException());
        }

        if (this.listener != null) {
            this.listener.onCashInfoResponse(request, requestResponse, responseObj, callbackData);
        }

        LOGGER.info("processResponse() END");
    }
}
