/*
 * Updates the notification settings of one wallet item through the wallet service and reports the
 * result. The wallet id and item id from the request are placed in the URL path, while the full
 * request is posted as the JSON body. doRequest returns null without any network call when the
 * base URL or either id is missing, and handleResponse tolerates that null. A 200 reply with a
 * payload is parsed into WalletResponseSetNotification, otherwise an empty one is created, and
 * either way the HTTP code, message and exception are copied onto it before
 * onSetNotificationsResponse is invoked.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;
import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.util.logging.Logger;

/**
 * Task to set the wallet notifications.
 * Related class(s), operation(s):
 * Wallet.
 */

public class SetNotificationsTask extends WalletBaseTask {

    private static final Logger LOG = Logger.getLogger("Wallet-SetNotify");
    private NetworkInterface mClient = null;
    private WalletConfiguration mConfiguration = null;
    private WalletRequestSetNotifications mRequest = null;
    /**
     * Returned unchanged to the listener alongside the result; not used otherwise.
     */
    private Object mCallbackContext = null;
    /**
     * Optional; when null the response is still assembled but never delivered.
     */
    private final WalletResponseListener mCallback ;

    public SetNotificationsTask(final WalletConfiguration configuration,
                                final WalletRequestSetNotifications request,
                                final NetworkInterface client,final WalletResponseListener callback,
                                final Object context) {
        super(configuration, request, client);
        LOG.info("TaskWalletSetNotifications() START");
        this.mConfiguration = configuration;
        this.mRequest = request;
        this.mClient = client;
        this.mCallback = callback;
        this.mCallbackContext = context;
        LOG.info("TaskWalletSetNotifications() END");
    }

    @Override
    public NetworkResponse doRequest() {
        LOG.info("processRequest() START");
        NetworkResponse networkResponse = null;
        String url = mConfiguration.getUrl();
        if (url != null && !mConfiguration.getUrl().isEmpty()) {
            // Both ids must be non-null and non-empty; a valid wallet id with an empty item id
            // still skips the post.
            if (mRequest.getmWalletId() != null && !mRequest.getmWalletId().isEmpty()
                && mRequest.getItemId() != null && !mRequest.getItemId().isEmpty()) {
                // With wallet id "w1" and item id "i9" the URL becomes the base URL followed by
                // "/wallet/v1/w1/walletItem/i9/notifications".
                url = mConfiguration.getUrl() + "/wallet/v1/" +mRequest.getmWalletId()+"/walletItem/"+
                        mRequest.getItemId()+ "/notifications";
                // The request is serialized as a whole, even though its ids already appear in the
                // path.
                String reqJSONObject = new WalletJsonParser().toJson(mRequest);
                // Headers come from the inherited mHeaders field; timeouts from the configuration.
                networkResponse = mClient.post(url, mHeaders, reqJSONObject, mConfiguration.getConnectionTimeOut(),mConfiguration.getReadTimeOut());
            } else {
                // This is very unexpected
                LOG.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
            }
        } else {
            // This is very unexpected
            LOG.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
        }
        LOG.info("processRequest() END");
        return networkResponse;
    }

    @Override
    public void handleResponse(NetworkResponse networkResponse) {
        LOG.info("processResponse() START");
        WalletResponseSetNotification mResponse = null;
        // When doRequest returned null, mResponse stays null and the listener is called with null
        // results.
        if (networkResponse != null) {
            // A 204, any other non-200 code, or an empty body yields a blank
            // WalletResponseSetNotification instead of a parse.
            if (networkResponse.getHttpResponseCode() == 200
                    && networkResponse.getPayload() != null
                    && !networkResponse.getPayload().isEmpty()) {
                WalletJsonParser mJsonParser = new WalletJsonParser();
                mResponse = (WalletResponseSetNotification)mJsonParser.parseResponse(TaskType.SET_NOTIFICATIONS, networkResponse.getPayload());
            } else {
                mResponse = new WalletResponseSetNotification();
            }
            // Applied after either branch so status, message and exception are present even on the
            // blank response.
            mResponse.setHttpResponseCode(networkResponse.getHttpResponseCode());
            mResponse.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            mResponse.setException(networkResponse.getException());
        }
        if (mCallback != null) {
            mCallback.onSetNotificationsResponse(mRequest, networkResponse, mResponse, mCallbackContext);
        }
        LOG.info("processResponse() END");
    }
}
