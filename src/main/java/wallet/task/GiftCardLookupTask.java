/*
 * Sends a gift card lookup to the wallet service and reports the outcome to a listener. The
 * constructor stores the configuration, typed request, network client, listener and an opaque
 * context. doRequest reads them to build the endpoint URL and JSON body and post it, and
 * handleResponse turns the resulting NetworkResponse into a WalletResponseUpdate. doRequest
 * returns null instead of posting when the base URL or both lookup keys are missing, and
 * handleResponse accepts that null and still calls the listener.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;
import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.util.logging.Logger;

/**
 * Task to do the giftcard lookup
 * Related class(s), operation(s):
 * Wallet.
 */

public class GiftCardLookupTask extends WalletBaseTask {

    private static final Logger LOG = Logger.getLogger("Wallet-GiftLookup");
    private NetworkInterface mClient = null;
    private WalletConfiguration mConfiguration = null;
    private WalletRequestGiftCardLookup mRequest = null;
    /**
     * Opaque caller object, handed back untouched to the listener so the caller can match a reply
     * to its own state.
     */
    private Object mCallbackContext = null;
    /**
     * May be null; handleResponse then still builds the response but notifies no one.
     */
    private final WalletResponseListener mCallback ;

    public GiftCardLookupTask(final WalletConfiguration configuration,
                              final WalletRequestGiftCardLookup request,
                              final NetworkInterface client,
                              final WalletResponseListener callback,final Object context) {
        super(configuration, request, client);
        LOG.info("TaskWalletGiftCardLookup() START");
        this.mConfiguration = configuration;
        this.mRequest = request;
        this.mClient = client;
        this.mCallback = callback;
        this.mCallbackContext = context;
        LOG.info("TaskWalletGiftCardLookup() END");
    }

    @Override
    public NetworkResponse doRequest() {
        LOG.info("processRequest() START");
        NetworkResponse networkResponse = null;
        String url = mConfiguration.getUrl();
        // A null or empty base URL skips the post entirely, so the method returns null.
        if (url != null && !mConfiguration.getUrl().isEmpty()) {
            // Either key alone is enough: an empty gift card id with a non-empty PIN still posts,
            // and only both being null or empty stops it.
            if ((mRequest.getGiftCardId() != null && !mRequest.getGiftCardId().isEmpty())
                    || (mRequest.getPin() != null  && !mRequest.getPin().isEmpty())
                ) {
                url = mConfiguration.getUrl() + "/wallet/v1/items/lookup/giftcard";
                String reqJSONObject = new WalletJsonParser().toJson(mRequest);
                // mHeaders is inherited from WalletBaseTask, since this class does not declare it;
                // both timeouts come from the configuration.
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
        WalletResponseUpdate mResponse = null;
        // With a null network response no WalletResponseUpdate is created, so the listener
        // receives null for both responses.
        if (networkResponse != null) {
            // Only a 200 with a non-empty payload is parsed; any other status, such as 404, or a
            // 200 with an empty body yields a blank WalletResponseUpdate.
            if (networkResponse.getHttpResponseCode() == 200
                    && networkResponse.getPayload() != null
                    && !networkResponse.getPayload().isEmpty()) {
                WalletJsonParser mJsonParser = new WalletJsonParser();
                mResponse = (WalletResponseUpdate)mJsonParser.parseResponse(TaskType.GIFTCARD_LOOKUP, networkResponse.getPayload());
            } else {
                mResponse = new WalletResponseUpdate();
            }
            // Copied in both branches so the listener always sees the HTTP status, message and any
            // exception, even when nothing was parsed.
            mResponse.setHttpResponseCode(networkResponse.getHttpResponseCode());
            mResponse.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            mResponse.setException(networkResponse.getException());
        }
        if (mCallback != null) {
            mCallback.onGiftCardLookupResponse(mRequest, networkResponse, mResponse, mCallbackContext);
        }
        LOG.info("processResponse() END");
    }
}
