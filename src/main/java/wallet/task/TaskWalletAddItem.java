/*
 * Sends an add-item call for one wallet item and reports the outcome to a listener. doRequest
 * checks that the configured URL and the request's wallet id are non-empty, builds a map body with
 * buildRequestBody, serializes it with WalletJsonParser and posts it to the configured URL itself,
 * with no path appended, using the shared headers and the configured timeouts. handleResponse
 * turns the NetworkResponse into a WalletResponseUpdate whose success flag, error list and single
 * current item come from the response and the request. It then passes the request, raw response,
 * update and the caller's context to onAddItemResponse.
 */
package wallet.task;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData;
import com.melvivex.wallet.model.response.Error;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;

import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class TaskWalletAddItem extends WalletBaseTask {
    private static final Logger logger = Logger.getLogger("Wallet-Add");
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    private com.melvivex.wallet.model.common.WalletConfiguration config = null;
    private com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData request = null;
    /**
     * Opaque caller value, never read here except to be handed back unchanged to the listener.
     */
    private Object context = null;

    public TaskWalletAddItem(WalletConfiguration config, com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData request, NetworkInterface client, WalletResponseListener listener, Object context) {
        super(config, request, client);
        logger.info("TaskWalletAddItem() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = context;
        logger.info("TaskWalletAddItem() END");
    }

    /**
     * Returns null when there is no request. id, code and pin are added only when non-null and
     * non-empty, while type and the nested wallet.profileId are always put, even when null. For
     * example, id "7", an empty code and pin "1234" give the keys id, type, pin and wallet.
     */
    private Map buildRequestBody() {
        if (request == null) {
            return null;
        }
        Map json = new HashMap();
        if ((request.getId() != null) && (!request.getId().isEmpty())) {
            json.put("id", request.getId());
        }
        if ((request.getCode() != null) && (!request.getCode().isEmpty())) {
            json.put("code", request.getCode());
        }
        json.put("type", request.getType());
        if ((request.getPin() != null) && (!request.getPin().isEmpty())) {
            json.put("pin", request.getPin());
        }
        Map wallet = new HashMap();
        wallet.put("profileId", request.getmXProfile_Id());
        json.put("wallet", wallet);
        return json;
    }

    @Override
    public NetworkResponse doRequest() {
        logger.info("processRequest() START");
        NetworkResponse response = null;
        // Each failed check only logs, so a missing URL or wallet id makes doRequest return null
        // without any network call.
        if ((config.getUrl() != null) && (!config.getUrl().isEmpty())) {
            if ((request.getmWalletId() != null) && (!request.getmWalletId().isEmpty())) {
                String url = config.getUrl();
                String json = new WalletJsonParser().toJson(buildRequestBody());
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
        WalletResponseUpdate responseUpdate = null;
        if (response != null) {
            responseUpdate = new WalletResponseUpdate();
            // Only exactly 200 counts as success; a 201 or 204 is treated as a failure and its
            // payload is read as an error.
            responseUpdate.setIsSuccess(response.getHttpResponseCode() == HttpURLConnection.HTTP_OK);
            if (!responseUpdate.isSuccess()) {
                // On failure the payload is read as a single Error. A null, empty or non-JSON
                // payload gives no error, so no error list is set.
                Error error = null;
                try {
                    error = new Gson().fromJson(response.getPayload(), Error.class);
                } catch (JsonParseException e) {
                    logger.warning("Error payload is not JSON: " + e.getMessage());
                }
                if (error != null) {
                    // Copies the code parsed from the payload into the error-code property before
                    // the error is wrapped in a one-element list.
                    error.setErrorCode(error.getCode());
                    List<Error> list = new ArrayList<Error>();
                    list.add(error);
                    responseUpdate.setErrors(list);
                }
            }
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
            // The current item is built from the request type alone, on success and failure alike,
            // not from the server payload.
            WalletItem item = new WalletItem();
            item.setTypeCode(request.getType());
            List<WalletItem> items = new ArrayList<WalletItem>();
            items.add(item);
            responseUpdate.setCurrentItems(items);
        }
        // The listener is still called when response is null, and then responseUpdate is null as
        // well.
        if (listener != null) {
            listener.onAddItemResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
