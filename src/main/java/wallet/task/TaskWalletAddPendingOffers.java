/*
 * Posts a pending-offers request to the wallet v2 offers endpoint and delivers the outcome to a
 * listener. doRequest requires a non-empty configured URL and a non-empty list of wallet items,
 * serializes the whole request with WalletJsonParser, and adds access-token, channel and
 * store-offer entries to the shared headers before posting. handleResponse parses a 200 response
 * with a non-empty payload as an ADD_PENDING_OFFERS result, or else uses an empty
 * WalletResponseUpdate. It copies the HTTP code, message and exception onto that update and calls
 * onPendingOfferResponse with the caller's context.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;

import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.net.HttpURLConnection;
import java.util.logging.Logger;

/**
 * This class is responsible for placing an External REST call to the server and
 * Adding Pending Offers.
 */
public class TaskWalletAddPendingOffers extends WalletBaseTask {
    private static final Logger logger = Logger.getLogger("Wallet-Add");
    private com.melvivex.wallet.model.common.WalletConfiguration config = null;
    private com.melvivex.wallet.model.request.WalletRequestPendingOffer request = null;
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    private Object context = null;

    public TaskWalletAddPendingOffers(WalletConfiguration config, WalletRequestPendingOffer request, NetworkInterface client, WalletResponseListener listener, Object context) {
        super(config, request, client);
        logger.info("TaskWalletAddPendingOffers() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = context;
        logger.info("TaskWalletAddPendingOffers() END");
    }

    /**
     * Method overridden from WalletBaseTask and is responsible
     * for placing the actual call to the server to of network response
     * @return NetworkResponse
     */
    @Override
    public NetworkResponse doRequest() {
        logger.info("processRequest() START");
        NetworkResponse response = null;
        if ((config.getUrl() != null) && (!config.getUrl().isEmpty())) {
            if ((request.getWalletItems() != null) && (!request.getWalletItems().isEmpty())) {
                // The path is appended to the configured URL with no separator, so the base must
                // end in a slash: a base "B/" gives "B/wallet/v2/offers".
                String url = config.getUrl() + "wallet/v2/offers";
                String requestBody = new WalletJsonParser().toJson(request);
                // These puts change the headers map held by the base task, so the three entries
                // remain in it afterwards; the channel is fixed to android and store offers are
                // always excluded.
                headers.put("access_token", request.getmAccessToken());
                headers.put("channel", "android");
                headers.put("includeStoreOffer", "false");
                response = client.post(url, headers, requestBody, config.getConnectionTimeOut(), config.getReadTimeOut());
            } else {
                logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
            }
        } else {
            logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
        }
        logger.info("processRequest() END");
        return response;
    }

    /**
     * Method overridden from WalletBaseTask and is responsible
     * for  handling the response and notify to the listener
     * @param response - NetworkResponse
     */
    @Override
    public void handleResponse(NetworkResponse response) {
        logger.info("processResponse() START");
        WalletResponseUpdate responseUpdate = null;
        if (response != null) {
            // A 200 with a null or empty payload, and any non-200 code, yields an empty update, so
            // listeners have to check the HTTP code instead of relying on parsed fields.
            if (response.getHttpResponseCode() == HttpURLConnection.HTTP_OK && (response.getPayload() != null && (!response.getPayload().isEmpty()))) {
                WalletJsonParser parser = new WalletJsonParser();
                // The cast relies on the parser returning a WalletResponseUpdate for
                // ADD_PENDING_OFFERS; any other type would throw ClassCastException here.
                responseUpdate = (WalletResponseUpdate) parser.parseResponse(TaskType.ADD_PENDING_OFFERS, response.getPayload());
            } else {
                responseUpdate = new WalletResponseUpdate();
            }
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
        }
        // With a null response the listener is still called, and it receives a null update.
        if (listener != null) {
            listener.onPendingOfferResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
