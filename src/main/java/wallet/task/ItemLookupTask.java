/*
 * Posts an item lookup by id to the wallet service's v2 lookup endpoint and delivers a
 * WalletResponseUpdate to a listener. The constructor is protected, so only classes in this
 * package or subclasses can create the task; it records configuration, typed request, client,
 * listener and context. doRequest sends a body holding only the request id, returning null without
 * posting when the base URL or id is missing. handleResponse parses a successful reply, or creates
 * an empty response otherwise, stamps it with the HTTP details and passes request, raw and parsed
 * responses plus the context to onItemLookupResponse.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;
import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Task for item lookup.
 * Related class(s), operation(s):
 * Wallet.
 */

public class ItemLookupTask extends WalletBaseTask {

    private  static final Logger LOG = Logger.getLogger("Wallet-Lookup");
    private NetworkInterface mClient = null;
    private WalletConfiguration mConfiguration = null;
    private WalletRequestItemLookup mRequest = null;
    /**
     * Caller-supplied object returned with the callback; this class never reads it.
     */
    private Object mCallbackContext = null;
    /**
     * Null is allowed and simply suppresses the notification in handleResponse.
     */
    private final WalletResponseListener mCallback ;

    protected ItemLookupTask(final WalletConfiguration configuration,
                             final WalletRequestItemLookup request,
                             final NetworkInterface client,
                             final WalletResponseListener callback,final Object context) {
        super(configuration, request, client);
        LOG.info("TaskWalletItemLookup() START");
        this.mConfiguration = configuration;
        this.mRequest = request;
        this.mClient = client;
        this.mCallback = callback;
        this.mCallbackContext = context;
        LOG.info("TaskWalletItemLookup() END");
    }

    @Override
    public NetworkResponse doRequest() {
        LOG.info("processRequest() START");
        NetworkResponse networkResponse = null;
        String url = mConfiguration.getUrl();
        if (url != null && !mConfiguration.getUrl().isEmpty()) {
            // Only the id matters here: an id of null or "" falls through to the severe log and a
            // null return.
            if (mRequest.getId() != null && !mRequest.getId().isEmpty()) {
                url = mConfiguration.getUrl() + "/wallet/v2/items/lookup";
                // Instead of serializing the whole request, a one-entry map keyed "id" is sent, so
                // no other request field reaches the server.
                Map<String, Object> lookupMap = new HashMap<>();
                lookupMap.put("id", mRequest.getId());
                String lookupRequest = new WalletJsonParser().toJson(lookupMap);
                networkResponse = mClient.post(url, mHeaders, lookupRequest,  mConfiguration.getConnectionTimeOut(),mConfiguration.getReadTimeOut());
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
        // A null network response bypasses all building, so onItemLookupResponse receives null for
        // both responses.
        if (networkResponse != null) {
            // Parsing uses TaskType.ITEM_LOOKUP and is tried only for status 200 with a non-empty
            // payload; a 500, or a 200 with an empty body, gives a blank WalletResponseUpdate.
            if (networkResponse.getHttpResponseCode() == 200
                    && networkResponse.getPayload() != null
                    && !networkResponse.getPayload().isEmpty()) {
                WalletJsonParser mJsonParser = new WalletJsonParser();
                mResponse = (WalletResponseUpdate)mJsonParser.parseResponse(TaskType.ITEM_LOOKUP, networkResponse.getPayload());
            } else {
                mResponse = new WalletResponseUpdate();
            }
            // These setters run on parsed and blank responses alike, so the listener can tell
            // failures apart by code and exception.
            mResponse.setHttpResponseCode(networkResponse.getHttpResponseCode());
            mResponse.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            mResponse.setException(networkResponse.getException());
        }
        if (mCallback != null) {
            mCallback.onItemLookupResponse(mRequest, networkResponse, mResponse, mCallbackContext);
        }
        LOG.info("processResponse() END");
    }
}
