package wallet.kccm;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.kccm.KccmAccountRequest;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.model.response.kccm.KccmAccountResponse;
import com.melvivex.wallet.tasks.TaskType;

import java.util.logging.Logger;

import callbacks.WalletResponseListener;
import wallet.WalletJsonParser;
import wallet.task.WalletBaseTask;
import walletapi.NetworkInterface;

/**
 * Reads the account details of a linked charge card (cardID in the body).
 */
public class KccmAccountInfoTask extends WalletBaseTask {

    private static final Logger LOG = Logger.getLogger("Wallet-Kccm");
    private final WalletConfiguration mConfiguration;
    private final KccmAccountRequest mRequest;
    private final NetworkInterface mClient;
    private final WalletResponseListener mListener;
    private final Object mCallbackContext;

    public KccmAccountInfoTask(final WalletConfiguration configuration, final KccmAccountRequest request,
                         final NetworkInterface client, final WalletResponseListener listener,
                         final Object context) {
        super(configuration, request, client);
        this.mConfiguration = configuration;
        this.mRequest = request;
        this.mClient = client;
        this.mListener = listener;
        this.mCallbackContext = context;
    }

    /**
     * Sends the request to the wallet service; returns null without a base URL.
     */
    @Override
    public NetworkResponse doRequest() {
        String url = mConfiguration.getUrl();
        if (url == null || url.isEmpty()) {
            LOG.severe("No wallet base URL configured");
            return null;
        }
        url = url + "wallet/v1/kccm/account";
        return mClient.post(url, mHeaders, new WalletJsonParser().toJson(mRequest), mConfiguration.getConnectionTimeOut(), mConfiguration.getReadTimeOut());
    }

    /**
     * Parses a 200 answer with a body; any other answer gives an empty response carrying the
     * HTTP status and exception. The listener is called in every case.
     */
    @Override
    public void handleResponse(NetworkResponse networkResponse) {
        KccmAccountResponse response = null;
        if (networkResponse != null) {
            if (networkResponse.getHttpResponseCode() == 200
                    && networkResponse.getPayload() != null
                    && !networkResponse.getPayload().isEmpty()) {
                response = (KccmAccountResponse) new WalletJsonParser().parseResponse(TaskType.GET_KCCM_ACCOUNT_INFO, networkResponse.getPayload());
            } else {
                response = new KccmAccountResponse();
            }
            response.setHttpResponseCode(networkResponse.getHttpResponseCode());
            response.setHttpResponseMessage(networkResponse.getHttpResponseMessage());
            response.setException(networkResponse.getException());
        }
        if (mListener != null) {
            mListener.onKccmAccountResponse(mRequest, networkResponse, response, mCallbackContext);
        }
    }
}
