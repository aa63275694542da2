/*
 * Fetches the notifications of one item in a wallet with an HTTP GET and passes the parsed
 * WalletResponseGetNotification to the listener. doRequest needs a non-empty base URL, wallet id
 * and item id, puts both ids in the path and sends no body. handleResponse parses a 200 response
 * with a non-empty payload as TaskType.GET_NOTIFICATIONS and otherwise builds a blank result. It
 * then sets status, message and exception and calls onGetNotificationsResponse with request, raw
 * response, result and context.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;

import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.net.HttpURLConnection;
import java.util.logging.Logger;

/**
 * This class is responsible for placing an External REST call to the server and
 * retrieve Notifications
 */
public class TaskWalletGetNotifications extends WalletBaseTask {
    private static final Logger logger = Logger.getLogger("Wallet-GetNotify");
    private final WalletResponseListener listener;
    private NetworkInterface client = null;
    private com.melvivex.wallet.model.common.WalletConfiguration config = null;
    /**
     * Typed reference to the request also given to WalletBaseTask, so the wallet and item id
     * getters are reachable here.
     */
    private com.melvivex.wallet.model.request.WalletRequestGetNotifications request = null;
    private Object context = null;

    public TaskWalletGetNotifications(WalletConfiguration config, WalletRequestGetNotifications request, NetworkInterface client, WalletResponseListener listener, Object context) {
        super(config, request, client);
        logger.info("TaskWalletGetNotifications() START");
        this.config = config;
        this.request = request;
        this.client = client;
        this.listener = listener;
        this.context = context;
        logger.info("TaskWalletGetNotifications() END");
    }

    @Override
    public NetworkResponse doRequest() {
        logger.info("processRequest() START");
        NetworkResponse response = null;
        if ((config.getUrl() != null) && (!config.getUrl().isEmpty())) {
            // Both ids are required; if either is null or empty, only an error is logged and null
            // is returned.
            if ((request.getmWalletId() != null) && (!request.getmWalletId().isEmpty()) && request.getItemId() != null && !request.getItemId().isEmpty()) {
                // Example: wallet w1 and item i9 give /wallet/v1/w1/walletItem/i9/notifications
                // after the base URL.
                String url = config.getUrl() + "/wallet/v1/" + request.getmWalletId() + "/walletItem/" + request.getItemId() + "/notifications";
                // A GET carries no body, so only the inherited headers and the two timeouts are
                // passed.
                response = client.get(url, headers, config.getConnectionTimeOut(), config.getReadTimeOut());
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
        // Stays null when response is null; the listener is still called with null.
        WalletResponseGetNotification responseUpdate = null;
        if (response != null) {
            // Any non-200 code or an empty payload gives a blank result that carries only the
            // transport fields set below.
            if (response.getHttpResponseCode() == HttpURLConnection.HTTP_OK && (response.getPayload() != null && (!response.getPayload().isEmpty()))) {
                WalletJsonParser parser = new WalletJsonParser();
                // The parser's result for this task type is cast to WalletResponseGetNotification.
                responseUpdate = (WalletResponseGetNotification) parser.parseResponse(TaskType.GET_NOTIFICATIONS, response.getPayload());
            } else {
                responseUpdate = new WalletResponseGetNotification();
            }
            responseUpdate.setHttpResponseCode(response.getHttpResponseCode());
            responseUpdate.setHttpResponseMessage(response.getHttpResponseMessage());
            responseUpdate.setException(response.getException());
        }
        if (listener != null) {
            listener.onGetNotificationsResponse(request, response, responseUpdate, context);
        }
        logger.info("processResponse() END");
    }
}
