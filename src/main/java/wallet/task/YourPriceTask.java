/*
 * Requests product pricing for a wallet from the wallet service and passes the result to a
 * listener. doRequest requires a non-empty wallet id and non-null SKU and product ids, builds a
 * pricing URL from the wallet id, and posts the serialized request wrapped in a one-element JSON
 * array. Missing values make it log a severe message and return null without a network call.
 * handleResponse parses a 200 reply with a non-empty payload into WalletResponseYourPriceVO, or
 * creates an empty one, copies the HTTP code, message and exception onto it, and calls
 * onYourPriceResponse with request, raw response, result and context.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequestYourPrice;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;
import walletapi.NetworkInterface;
import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;

import java.util.logging.Logger;

/**
 * Task yourPrice.
 * Related class(s), operation(s):
 * Wallet.
 */

public class YourPriceTask extends WalletBaseTask {

    private static final Logger LOG = Logger.getLogger("Wallet-Add");
    private NetworkInterface mClient = null;
    private WalletConfiguration mConfiguration = null;
    private WalletRequestYourPrice mRequest = null;
    /**
     * Opaque value echoed back to the listener in onYourPriceResponse.
     */
    private Object mCallbackContext = null;
    /**
     * May be null, in which case handleResponse finishes without notifying anyone.
     */
    private final WalletResponseListener mCallback ;

    public YourPriceTask(final WalletConfiguration configuration,
                         final WalletRequestYourPrice request,
                         final NetworkInterface client,
                         final WalletResponseListener callback, final Object context) {
        super(configuration, request, client);
        LOG.info("TaskWalletYourPrice() START");
        this.mConfiguration = configuration;
        this.mRequest = request;
        this.mClient = client;
        this.mCallback = callback;
        this.mCallbackContext = context;
        LOG.info("TaskWalletYourPrice() END");
    }

    @Override
    public NetworkResponse doRequest() {
        LOG.info("processRequest() START");
        NetworkResponse networkResponse = null;
        String url = mConfiguration.getUrl();
        if (url != null && !mConfiguration.getUrl().isEmpty()) {
            // The wallet id must be non-null and non-empty, while SKU and product ids need only be
            // non-null; an empty SKU id still posts.
            if (mRequest.getmWalletId() != null && !mRequest.getmWalletId().isEmpty() && mRequest.getSkuId() != null && mRequest.getProductId() != null) {
                // The path is appended directly to the base URL with no separator added: base B
                // and wallet id "w1" give B followed by "wallet/v1/id/w1/products/pricing".
                url = mConfiguration.getUrl() + "wallet/v1/id/" + mRequest.getmWalletId()+ "/products/pricing";
                // The request body is a JSON array holding the single request
                String strJsonArray = "[" + new WalletJsonParser().toJson(mRequest) + "]";
                // Posts with the inherited mHeaders and the configured connection and read
                // timeouts; the result may be null if the client returns none.
                networkResponse = mClient.post(url, mHeaders, strJsonArray, mConfiguration.getConnectionTimeOut(),mConfiguration.getReadTimeOut());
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
        WalletResponseYourPriceVO mResponse = null;
        // A null network response leaves mResponse null, so the listener gets null for both the
        // raw and the parsed response.
        if (networkResponse != null) {
            // Parsing with TaskType.YOUR_PRICE happens only for status 200 and a non-empty
            // payload; everything else produces an empty WalletResponseYourPriceVO.
            if (networkResponse.getHttpResponseCode() == 200
                    && networkResponse.getPayload() != null
                    && !networkResponse.getPayload().isEmpty()) {
                WalletJsonParser mJsonParser = new WalletJsonParser();
                mResponse = (WalletResponseYourPriceVO)mJsonParser.parseResponse(TaskType.YOUR_PRICE, networkResponse.getPayload());
            } else {
                mResponse = new WalletResponseYourPriceVO();
            }
            // Set on both parsed and empty results so the listener can always inspect the HTTP
            // status, message and exception.
            mResponse.setHttpResponseCode(networkResponse.getHttpResponseCode());
            mResponse.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            mResponse.setException(networkResponse.getException());
        }
        if (mCallback != null) {
            mCallback.onYourPriceResponse(mRequest, networkResponse, mResponse, mCallbackContext);
        }
        LOG.info("processResponse() END");
    }
}
