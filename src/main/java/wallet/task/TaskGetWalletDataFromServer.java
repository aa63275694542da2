/*
 * Fetches a wallet's data by POSTing form-encoded flags to a wallet-id path, then turns the
 * server's JSON into a WalletResponseUpdate for the listener. doRequest builds the body through
 * buildQueryParams and then encodeParams, sets a form Content-Type on the headers map inherited
 * from WalletBaseTask, and posts through the NetworkInterface with the configured connect and read
 * timeouts. handleResponse parses the payload when the status is 200 or 400 and the payload is
 * non-empty, copies status, message and exception from the NetworkResponse, and passes request,
 * raw response, update and the caller's context to onGetWalletDataResponse.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletItemsGetRequestData;
import com.melvivex.wallet.model.response.WalletItemsResponseBody;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;

import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class is responsible for placing an External REST call to the server and
 * retrieve Wallet Data from it.
 */
public class TaskGetWalletDataFromServer extends WalletBaseTask {

    private static final Logger logger = Logger.getLogger("Wallet-GetWalletData");
    /**
     * Typed references to the same config, request and client that the constructor also hands to
     * WalletBaseTask, so this class can call their request-specific getters.
     */
    private WalletConfiguration config = null;
    private WalletItemsGetRequestData request = null;
    /**
     * May be null: handleResponse then builds the update but notifies no one.
     */
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    /**
     * Opaque caller value, handed back unchanged in the listener callback.
     */
    private Object context = null;

    /**
     * Protected, so only subclasses and classes in the wallet.task package can create this task.
     */
    protected TaskGetWalletDataFromServer(WalletConfiguration config, WalletItemsGetRequestData request, NetworkInterface client, WalletResponseListener listener, Object walletResponseContext) {
        super(config, request, client);
        logger.info("TaskGetWalletDataFromServer() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = walletResponseContext;
        logger.info("TaskGetWalletDataFromServer() END");
    }

    /**
     * Method to build the query params required for the wallet data request
     *
     * @return query params
     */
    private Map buildQueryParams() {
        // A null request yields null rather than an empty map.
        if (request == null) {
            return null;
        }
        Map params = new HashMap();
        // Flags are added only when details is not requested; with details set the map stays
        // empty, so encodeParams returns an empty string and the POST has an empty body.
        if (!request.isDetailsFlagSet()) {
            params.put("details", "false");
            params.put("mask", request.getMaskFlagSet());
        }
        return params;
    }

    /**
     * Method will take a Map and Encode it into the String.
     *
     * @param urlParameters - Request Params.
     * @return - String with Encoded Request Params.
     */
    private String encodeParams(Map urlParameters) {
        StringBuilder encodedParam = new StringBuilder();
        boolean firstIteration = true;
        // Entries come in HashMap iteration order, so pair order in the body is not fixed; the
        // flag tells whether an '&' separator must precede the current pair.
        for (Object object : urlParameters.entrySet()) {
            if (firstIteration) {
                firstIteration = false;
            } else {
                encodedParam.append("&");
            }
            // Keys and values are form-encoded as UTF-8, so a space becomes '+'. Example:
            // details=false and mask=true give "details=false&mask=true" or the reverse order.
            encodedParam.append(URLEncoder.encode((String) ((Map.Entry) object).getKey(), StandardCharsets.UTF_8));
            encodedParam.append("=");
            encodedParam.append(URLEncoder.encode((String) ((Map.Entry) object).getValue(), StandardCharsets.UTF_8));
        }
        return encodedParam.toString();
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
        // Both the base URL and the wallet id must be non-empty; otherwise no call is made, only
        // an error is logged, and null is returned.
        if ((config.getUrl() != null) && (!config.getUrl().isEmpty())) {
            if ((request.getmWalletId() != null) && (!request.getmWalletId().isEmpty())) {
                // Example: wallet id w1 appends the path /wallet/v2/id/w1 to the configured base
                // URL.
                String url = config.getUrl() + "/wallet/v2/id/" + request.getmWalletId();
                String requestBody = encodeParams(buildQueryParams());
                // The body is a form string, not JSON, so the header declares form encoding; it is
                // written into the headers map inherited from WalletBaseTask.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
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
        // Starts as an empty update, so the listener gets a non-null update even when response is
        // null.
        WalletResponseUpdate responseUpdate = new WalletResponseUpdate();
        if (response != null) {
            // A 400 with a body is parsed like a 200, so server error details reach the listener
            // through the parsed body; any other code or an empty payload leaves a blank update.
            if (((response.getHttpResponseCode() == HttpURLConnection.HTTP_OK) || (response.getHttpResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST)) && (response.getPayload() != null && (!response.getPayload().isEmpty()))) {
                WalletJsonParser parser = new WalletJsonParser();
                WalletItemsResponseBody body = ((WalletItemsResponseBody) parser.parseResponse(TaskType.GET_DATA_FROM_SERVER, response.getPayload()));
                // The parser result is cast to WalletItemsResponseBody and then converted by the
                // companion helper into the update type the listener takes.
                responseUpdate = WalletItemsResponseBody.Companion.convertWalletItemsResponseBodyToWalletResponseUpdate(body);
            } else {
                responseUpdate = new WalletResponseUpdate();
            }
            // Set after either branch, so every non-null response reports its status, message and
            // exception.
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
        }

        if (listener != null) {
            listener.onGetWalletDataResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
