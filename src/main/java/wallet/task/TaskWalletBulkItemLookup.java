/*
 * Posts a bulk item lookup by ids and hands the outcome to a listener. doRequest requires a
 * non-empty configured URL and a non-empty id list, serializes the whole request with
 * WalletJsonParser and posts it with the shared headers as they stand and the configured timeouts;
 * when either check fails it logs and returns null. handleResponse parses a 200 response with a
 * non-empty payload as a BULK_ITEM_LOOKUP result, otherwise starts from an empty
 * WalletResponseUpdate. It copies the HTTP code, message and exception onto the update and calls
 * onBulkItemLookupResponse with the caller's context.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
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
 * for BULK Item LookUp.
 */
public class TaskWalletBulkItemLookup extends WalletBaseTask {
    private static final Logger logger = Logger.getLogger("Wallet-BulkLookup");
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    private com.melvivex.wallet.model.common.WalletConfiguration config = null;
    private com.melvivex.wallet.model.request.WalletRequestBulkItemLookup request = null;
    private Object context = null;

    public TaskWalletBulkItemLookup(WalletConfiguration config, WalletRequestBulkItemLookup request, NetworkInterface client, WalletResponseListener listener, Object context) {
        super(config, request, client);
        logger.info("TaskWalletBulkItemLookup() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = context;
        logger.info("TaskWalletBulkItemLookup() END");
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
            if ((request.getIds() != null) && (!request.getIds().isEmpty())) {
                // The path begins with a slash, so a base "B" gives "B/wallet/v1/items/lookup",
                // while a base ending in a slash gives a double slash.
                String url = config.getUrl() + "/wallet/v1/items/lookup";
                String json = new WalletJsonParser().toJson(request);
                // This task adds no header entries of its own, so the post uses whatever the
                // inherited headers map already holds.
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
            // Both a 200 and a non-empty payload are needed before parsing; a 404, or a 200 with
            // an empty body, falls through to an empty update.
            if (response.getHttpResponseCode() == HttpURLConnection.HTTP_OK && (response.getPayload() != null && (!response.getPayload().isEmpty()))) {
                WalletJsonParser parser = new WalletJsonParser();
                // The cast requires the parser to return a WalletResponseUpdate for
                // BULK_ITEM_LOOKUP, or a ClassCastException is thrown.
                responseUpdate = (WalletResponseUpdate) parser.parseResponse(TaskType.BULK_ITEM_LOOKUP, response.getPayload());
            } else {
                responseUpdate = new WalletResponseUpdate();
            }
            // These three fields are set on parsed and empty updates alike, so the HTTP code is
            // always available to the listener when response is non-null.
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
        }
        // A null response still reaches the listener, together with a null update.
        if (listener != null) {
            listener.onBulkItemLookupResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
