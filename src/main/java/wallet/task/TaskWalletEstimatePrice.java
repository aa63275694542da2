/*
 * Posts a price estimate for a wallet and reports the outcome to a listener. doRequest posts only
 * when the configured URL and wallet id are non-empty and the nested estimate payload holds
 * non-empty lists of both offers and products. It puts the wallet id in the query string and sends
 * the serialized request with the shared headers. handleResponse parses a 200 response with a
 * non-empty payload as an ESTIMATE_PRICE result, otherwise uses an empty
 * WalletResponseEstimatePrice, copies the HTTP code, message and exception onto it and calls
 * onEstimatePriceResponse with the caller's context.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;

import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.net.HttpURLConnection;
import java.util.logging.Logger;

public class TaskWalletEstimatePrice extends WalletBaseTask {
    private static final Logger logger = Logger.getLogger("Wallet-Price");
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    private com.melvivex.wallet.model.common.WalletConfiguration config = null;
    private com.melvivex.wallet.model.request.WalletRequestEstimatePrice request = null;
    private Object context = null;

    public TaskWalletEstimatePrice(WalletConfiguration config, WalletRequestEstimatePrice request, NetworkInterface client, WalletResponseListener listener, Object context) {
        super(config, request, client);
        logger.info("TaskWalletEstimatePrice() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = context;
        logger.info("TaskWalletEstimatePrice() END");
    }

    @Override
    public NetworkResponse doRequest() {
        logger.info("processRequest() START");
        NetworkResponse response = null;
        if ((config.getUrl() != null) && (!config.getUrl().isEmpty())) {
            // All of these must hold: a non-empty wallet id, a price estimate request with a
            // payload, and non-empty lists of both estimated offers and estimated products. The
            // left-to-right short-circuit order keeps each getter chain from running on a null
            // parent.
            if ((request.getmWalletId() != null) && (!request.getmWalletId().isEmpty()) && request.getPriceEstimateRequest() != null &&
                    request.getPriceEstimateRequest().getPayload() != null && request.getPriceEstimateRequest().getPayload().getEstimatedPriceOffers() != null
                    && !request.getPriceEstimateRequest().getPayload().getEstimatedPriceOffers().isEmpty() &&
                    request.getPriceEstimateRequest().getPayload().getEstimatedPriceProducts() != null
                    && !request.getPriceEstimateRequest().getPayload().getEstimatedPriceProducts().isEmpty()) {
                // The wallet id is appended to the query as is; wallet id "42" and base "B" give
                // "B/wallet/v1/estimatePrice?walletId=42".
                String url = config.getUrl() + "/wallet/v1/estimatePrice?walletId=" + request.getmWalletId();
                String json = new WalletJsonParser().toJson(request);
                response = client.post(url, headers, json, config.getConnectionTimeOut(), config.getReadTimeOut());
            } else {
                logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
            }
        } else {
            logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
        }
        logger.info("processRequest() END");
        return response;
    }

    @Override
    public void handleResponse(NetworkResponse response) {
        logger.info("processResponse() START");
        // This task works with its own response type, WalletResponseEstimatePrice, rather than
        // WalletResponseUpdate.
        WalletResponseEstimatePrice responseUpdate = null;
        if (response != null) {
            // A non-200 code, or a 200 with a null or empty payload, gives an empty estimate
            // response that carries only the HTTP details.
            if (response.getHttpResponseCode() == HttpURLConnection.HTTP_OK && (response.getPayload() != null && (!response.getPayload().isEmpty()))) {
                WalletJsonParser parser = new WalletJsonParser();
                // The cast requires the parser to return a WalletResponseEstimatePrice for
                // ESTIMATE_PRICE, or a ClassCastException is thrown.
                responseUpdate = (WalletResponseEstimatePrice) parser.parseResponse(TaskType.ESTIMATE_PRICE, response.getPayload());
            } else {
                responseUpdate = new WalletResponseEstimatePrice();
            }
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
        }
        // The listener is called even for a null response, in which case responseUpdate is null
        // too.
        if (listener != null) {
            listener.onEstimatePriceResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
