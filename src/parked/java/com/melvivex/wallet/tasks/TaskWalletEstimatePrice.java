/*
 * Asks the wallet service for a price estimate on a wallet and reports the result to a listener.
 * The constructor stores its inputs. processRequest checks that the request names a wallet and
 * carries a payload with at least one offer and one product. It then serialises the request to
 * JSON, sends it with PUT and returns the raw NetworkResponse. processResponse turns that response
 * into a WalletResponseEstimatePrice and passes it, with the original request and caller data, to
 * the listener.
 */
package com.melvivex.wallet.tasks;

import com.melvivex.wallet.interfaces.NetworkInterface;
import com.melvivex.wallet.listener.ResponseListenerForTasks;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.parser.JsonParser;

import java.util.logging.Logger;

public class TaskWalletEstimatePrice extends Task {

    private static final String LOG_TAG = "Wallet-Price";
    /**
     * The wallet id is appended directly after walletId=, so it travels as a query parameter value
     * rather than a path segment.
     */
    private static final String URL = "wallet/v1/estimatePrice?walletId=";
    private static final String DELIMITER   = "/";
    private static Logger sLogger = Logger.getLogger(LOG_TAG);
    /**
     * May be null; the response is then built but nobody is told.
     */
    private ResponseListenerForTasks mResponseListenerForTasks;

    private NetworkInterface mNetworkInterface = null;
    private WalletConfiguration mWalletConfiguration = null;
    private WalletRequestEstimatePrice mWalletRequestEstimatePrice = null;
    /**
     * Passed back as-is in the callback so the caller can link the answer to its request.
     */
    private Object mUserData = null;

    public TaskWalletEstimatePrice(WalletConfiguration walletConfiguration, WalletRequestEstimatePrice WalletRequestEstimatePrice, NetworkInterface networkInterface, ResponseListenerForTasks responseListenerForTasks, Object userData) {
        super(walletConfiguration, WalletRequestEstimatePrice, networkInterface);
        sLogger.info("TaskWalletEstimatePrice() START");
        mWalletConfiguration = walletConfiguration;
        mWalletRequestEstimatePrice = WalletRequestEstimatePrice;
        mNetworkInterface = networkInterface;
        mResponseListenerForTasks = responseListenerForTasks;
        mUserData = userData;
        sLogger.info("TaskWalletEstimatePrice() END");
    }

    @Override
    public NetworkResponse processRequest() {
        sLogger.info("processRequest() START");
        NetworkResponse networkResponse = null;
        // Note that Validation should have happened reaching here..
        if (mWalletConfiguration.getUrl() != null && !mWalletConfiguration.getUrl().isEmpty()) {
            // Five conditions must all hold: a non-empty wallet id, a non-null estimate request, a
            // non-null payload, and non-empty offer and product lists. If any fails, the method
            // only logs and returns null.
            if (mWalletRequestEstimatePrice.getWalletId() != null && !mWalletRequestEstimatePrice.getWalletId().isEmpty() &&  mWalletRequestEstimatePrice.getPriceEstimateRequest() != null && mWalletRequestEstimatePrice.getPriceEstimateRequest().getPayload() != null
                    && mWalletRequestEstimatePrice.getPriceEstimateRequest().getPayload().getEstimatedPriceOffers() != null && !mWalletRequestEstimatePrice.getPriceEstimateRequest().getPayload().getEstimatedPriceOffers().isEmpty()
                    && mWalletRequestEstimatePrice.getPriceEstimateRequest().getPayload().getEstimatedPriceProducts() != null && !mWalletRequestEstimatePrice.getPriceEstimateRequest().getPayload().getEstimatedPriceProducts().isEmpty()) {
                // Example: base B and wallet id w1 give B/wallet/v1/estimatePrice?walletId=w1.
                String httpUrl = mWalletConfiguration.getUrl() + DELIMITER + URL + mWalletRequestEstimatePrice.getWalletId();
                // The whole request object is handed to the serialiser, not just the nested
                // estimate payload.
                String jsonPayload = new JsonParser().toJson(mWalletRequestEstimatePrice);
                // Sent with PUT, using the inherited mHeaders and the configuration's connect and
                // read time-outs.
                networkResponse = mNetworkInterface.put(httpUrl, mHeaders, jsonPayload, mWalletConfiguration.getConnectionTimeOut(), mWalletConfiguration.getReadTimeOut());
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
        WalletResponseEstimatePrice walletResponseData = null;
        if (networkResponse != null) {
            // Any status other than 200, or an empty body, skips parsing and yields an empty
            // WalletResponseEstimatePrice that still gets the status fields below.
            if (networkResponse.getHttpResponseCode() == 200 && networkResponse.getPayload() != null && !networkResponse.getPayload().isEmpty()) {
                JsonParser jsonParser = new JsonParser();
                // Relies on the parser returning a WalletResponseEstimatePrice for ESTIMATE_PRICE;
                // a different type would throw ClassCastException.
                walletResponseData = (WalletResponseEstimatePrice) jsonParser.parse(TaskType.ESTIMATE_PRICE, networkResponse.getPayload());
            } else {
                walletResponseData = new WalletResponseEstimatePrice();
            }
            // Applied to the parsed and the blank object alike, so the listener can always read
            // the HTTP outcome from the result.
            walletResponseData.setHttpResponseCode(networkResponse.getHttpResponseCode());
            walletResponseData.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            walletResponseData.setException(networkResponse.getException());
        }
        if (mResponseListenerForTasks != null) {
            // Also reached when networkResponse is null, in which case both the network response
            // and the parsed result arrive as null.
            mResponseListenerForTasks.onResponseFromTaskWalletEstimatePrice(mWalletRequestEstimatePrice, networkResponse, walletResponseData, mUserData);
        }
        sLogger.info("processResponse() END");
    }

}
