/*
 * Common base for wallet network tasks. The constructor rejects null inputs, fixes the timeouts
 * and builds a default header map. run() calls the subclass's doRequest and then handleResponse
 * while tracking the task state, and subclasses add or overwrite entries in the same map before
 * sending.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskState;

import java.util.HashMap;
import java.util.Map;

import walletapi.NetworkInterface;

import wallet.WalletJsonParser;

public abstract class WalletBaseTask implements Runnable {

    protected TaskState state = TaskState.IDLE;


    /**
     * Raw map filled here and extended by subclasses before each call; a later put of the same key
     * overwrites the earlier value.
     */
    protected Map headers = new HashMap();

    /** The same header map, under the name the newer tasks use. */
    protected Map<String, String> mHeaders = headers;


    public WalletBaseTask(WalletConfiguration walletConfiguration, WalletRequest walletRequest, NetworkInterface networkInterface) {

        if (walletConfiguration == null) {
            throw new NullPointerException("walletConfiguration can not be null");
        } else if (walletRequest == null) {
            throw new NullPointerException("walletRequest can not be null");
        } else if (networkInterface == null) {
            throw new NullPointerException("networkInterface can not be null");
        }

        // Overwrites the timeouts on the caller's configuration object itself, so both are 30000
        // for every task built from it, whatever they were set to before.
        walletConfiguration.setConnectionTimeOut(30000);
        walletConfiguration.setReadTimeOut(30000);
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");

        // Route and API key headers are added only when both the name and the value are non-empty.
        if (walletConfiguration.getApigeeRouteKey() != null && !walletConfiguration.getApigeeRouteKey().isEmpty() && walletConfiguration.getApigeeRouteValue() != null && !walletConfiguration.getApigeeRouteValue().isEmpty()) {
            headers.put(walletConfiguration.getApigeeRouteKey(), walletConfiguration.getApigeeRouteValue());
        }

        if (walletConfiguration.getApiKey() != null && !walletConfiguration.getApiKey().isEmpty() && walletConfiguration.getApiKeyValue() != null && !walletConfiguration.getApiKeyValue().isEmpty()) {
            headers.put(walletConfiguration.getApiKey(), walletConfiguration.getApiKeyValue());
        }

        // The master token goes under a header name taken from the configuration, not a fixed one.
        if (walletRequest.getMasterToken() != null && !walletRequest.getMasterToken().isEmpty()) {
            headers.put(walletConfiguration.getMasterTokenKey(), walletRequest.getMasterToken());
        }

        if (walletRequest.getTimeStamp() != null && !walletRequest.getTimeStamp().isEmpty()) {
            headers.put("timestamp", walletRequest.getTimeStamp());
        }

        // Unlike the checks above, these four are tested only for null, so empty values are still
        // sent as headers.
        if (walletRequest.getCorrelationId() != null) {
            headers.put("correlation-id", walletRequest.getCorrelationId());
        }

        if (walletRequest.getmGeofenceStatus() != null) {
            headers.put("x-storeinfo", walletRequest.getmGeofenceStatus());
        }

        if (walletRequest.getmXProfileId() != null) {
            headers.put("X-PROFILEID", walletRequest.getmXProfileId());
        }

        if (walletRequest.getSessionId() != null) {
            headers.put("X-SESSIONID", walletRequest.getSessionId());
        }
        // Put last, so it overrides any earlier channel entry; subclasses may still replace it.
        headers.put("channel", "ANDROID");
    }

    public String toJson(Map objectsToConvert) {
        WalletJsonParser parser = new WalletJsonParser();
        String json = parser.toJson(objectsToConvert);
        return json;
    }

    @Override
    public void run() {
        // If doRequest or handleResponse throws, state stays RUNNING and never reaches DONE.
        state = TaskState.RUNNING;
        NetworkResponse response = doRequest();
        handleResponse(response);
        state = TaskState.DONE;
    }

    public abstract NetworkResponse doRequest();

    public abstract void handleResponse(NetworkResponse response);

}
