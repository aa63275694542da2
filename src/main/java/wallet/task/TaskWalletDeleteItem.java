/*
 * Removes an item from a wallet by sending an HTTP DELETE with a JSON body to the configured base
 * URL. doRequest builds the body as nested maps in buildRequestBody, serialises it with the toJson
 * method inherited from WalletBaseTask, and sets a JSON Content-Type on the inherited headers map.
 * handleResponse parses no payload; it reports only success, status, message and exception, then
 * calls onDeleteItemResponse with request, raw response, update and context.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;

import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class TaskWalletDeleteItem extends WalletBaseTask {
    private static final Logger logger = Logger.getLogger("Wallet-Delete");
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    private com.melvivex.wallet.model.common.WalletConfiguration config = null;
    private com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData request = null;
    private Object context = null;

    public TaskWalletDeleteItem(WalletConfiguration config, WalletItemsAddDeleteRequestData request, NetworkInterface client, WalletResponseListener listener, Object context) {
        super(config, request, client);
        logger.info("TaskWalletDeleteItem() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = context;
        logger.info("TaskWalletDeleteItem() END");
    }

    /**
     * The id field prefers the gift card number over the item id, so when both are set only the
     * gift card number is sent. Unlike the add task, values are checked only for null, so empty
     * strings are still written. Example: gift card "G" and id "I" give id "G".
     */
    private Map buildRequestBody() {
        if (request == null) {
            return null;
        }
        Map json = new HashMap();
        if (null != request.getGiftCardNum()) {
            json.put("id", request.getGiftCardNum());
        } else if (null != request.getId()) {
            json.put("id", request.getId());
        }

        if (null != request.getCode()) {
            json.put("code", request.getCode());
        }
        json.put("type", request.getType());
        Map wallet = new HashMap();
        wallet.put("profileId", request.getmXProfile_Id());
        json.put("wallet", wallet);
        return json;
    }

    @Override
    public NetworkResponse doRequest() {
        logger.info("processRequest() START");
        NetworkResponse response = null;
        if ((config.getUrl() != null) && (!config.getUrl().isEmpty())) {
            // The item id must be non-empty even when the gift card number is the value actually
            // sent; if any check fails, no call is made and null is returned.
            if ((request.getmWalletId() != null) && (!request.getmWalletId().isEmpty()) && request.getId() != null && !request.getId().isEmpty()) {
                String url = config.getUrl();
                // toJson comes from WalletBaseTask, not from WalletJsonParser as in the other
                // tasks.
                String json = toJson(buildRequestBody());
                headers.put("Content-Type", "application/json");
                // Sends through client.delete with a body rather than a POST.
                response = client.delete(url, headers, json, config.getConnectionTimeOut(), config.getReadTimeOut());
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
        // Stays null when response is null; the listener is still called.
        WalletResponseUpdate responseUpdate = null;
        if (response != null) {
            responseUpdate = new WalletResponseUpdate();
            // Success means exactly 200; any other code, including other 2xx codes, gives false.
            responseUpdate.setIsSuccess(response.getHttpResponseCode() == HttpURLConnection.HTTP_OK);
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
        }
        if (listener != null) {
            listener.onDeleteItemResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
