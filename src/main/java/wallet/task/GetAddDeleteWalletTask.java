/*
 * Sends one of three wallet-item calls, chosen by the request's action string: a POST that reads
 * wallet data, a POST that adds items, or a DELETE. doRequest records the action in a field and
 * handleResponse reads it back, so handleResponse needs doRequest to have run first, which the
 * base class's run() arranges. Response bodies are parsed with WalletJsonParser, and only GET
 * results are passed to the listener.
 */
package wallet.task;

import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.common.WalletUtil;
import com.melvivex.wallet.model.request.WalletItemsGetRequestData;
import com.melvivex.wallet.model.response.WalletItemsResponseBody;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.internal.NetworkResponse;
import com.melvivex.wallet.tasks.TaskType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import walletapi.NetworkInterface;

import callbacks.WalletResponseListener;

import wallet.WalletJsonParser;

public class GetAddDeleteWalletTask extends WalletBaseTask {

    private static final Logger LOGGER = Logger.getLogger("Wallet-TaskGetAddDeleteWalletData");

    private NetworkInterface networkInterface = null;

    private WalletConfiguration configuration = null;

    private WalletItemsGetRequestData request = null;

    private Object callbackData = null;

    /**
     * Action names, matched against the request's action while ignoring case, so "get" and "GET"
     * pick the same branch.
     */
    String actionGet = "GET";
    String actionAdd = "ADD";
    String actionDelete = "DELETE";
    String actionAddMarketingKc = "ADDMARKETTINGKC";
    private String action = null;

    /**
     * Starts true and is changed only by loadValidateGcFlag when the global request params carry
     * validateGC.
     */
    private boolean validateGc = true;
    private final WalletResponseListener listener;

    protected GetAddDeleteWalletTask(WalletConfiguration configuration, WalletItemsGetRequestData request, NetworkInterface networkInterface, WalletResponseListener walletResponseListener, Object callbackData) {

        super(configuration, request, networkInterface);
        LOGGER.info("TaskGetAddDeleteFromServer() START");
        this.configuration = configuration;
        this.request = request;
        this.networkInterface = networkInterface;
        this.listener = walletResponseListener;
        this.callbackData = callbackData;
        LOGGER.info("TaskGetAddDeleteFromServer() END");
    }

    /**
     * Builds the GET body: email and profileId at the top level, plus a nudata map holding the
     * NuDetect payload and the session id. Returns null when there is no request.
     */
    private Map buildRequestParams() {

        if (request == null) {
            return null;
        }

        Map<String, Object> jsonBody = new HashMap<>();

        jsonBody.put("email", request.getEmail());
        jsonBody.put("profileId", request.getmXProfile_Id());

        Map nuDataMap = new HashMap();
        nuDataMap.put("base64NuDetectData", request.getNuDetectDataPayloadString());
        nuDataMap.put("sessionId", request.getNuDataSessionId());

        jsonBody.put("nudata", nuDataMap);

        return jsonBody;
    }

    private void loadValidateGcFlag() {
        // Reads the flag from WalletUtil's shared params; when the map is null or lacks the key,
        // the field keeps its previous value.
        Map<String, Boolean> params = WalletUtil.Companion.getRequestParams();
        if (params != null && params.containsKey("validateGC")) {
            validateGc = params.get("validateGC");
        }
    }

    /**
     * Used before DELETE, so the serialized request carries an empty item list and no alternate
     * token.
     */
    private void resetWalletItems() {
        request.setWalletItems(new ArrayList<>());
        request.setAltToken(null);
    }

    @Override
    public NetworkResponse doRequest() {
        LOGGER.info("processRequest() START");
        String url;
        String requestBody;
        NetworkResponse responseObject = null;
        if (configuration.getUrl() != null && !configuration.getUrl().isEmpty()) {
            action = request.getAction();
            // Cleared before any branch runs, so the serialized ADD and DELETE bodies never
            // include an alternate token.
            request.setAltToken(null);
            if (action.equalsIgnoreCase(actionGet)) {
                url = configuration.getUrl();
                loadValidateGcFlag();

                // For example, with validateGC false the URL becomes the base URL followed by
                // ?validateGC=false; with true or no flag it stays unchanged.
                if (!validateGc) {
                    url += "?validateGC=false";
                }

                requestBody = toJson(buildRequestParams());

                headers.put("Content-Type", "application/json");

                // With NuData enabled, the channel header set by the base class is replaced by the
                // request's own channel, and a session id header is added.
                if (request.isNuDataEnabled()) {
                    headers.put("channel", request.getChannel());
                    headers.put("X-APP-API_SESSIONID", request.getSessionId());
                }

                responseObject = networkInterface.post(url, headers, requestBody, configuration.getConnectionTimeOut(), configuration.getReadTimeOut());


            } else if ((action.equalsIgnoreCase(actionAdd) || action.equalsIgnoreCase(actionAddMarketingKc)) && (request.getWalletItems() != null && !request.getWalletItems().isEmpty())) {
                url = WalletUtil.Companion.getUpdatedBaseUrlWithDelimiter(configuration.getUrl());
                url += "wallet/internal/v3/walletitems";
                WalletJsonParser parser = new WalletJsonParser();
                requestBody = parser.toJson(request);
                responseObject = networkInterface.post(url, headers, requestBody, configuration.getConnectionTimeOut(), configuration.getReadTimeOut());
            } else if (action.equalsIgnoreCase(actionDelete)) {
                url = configuration.getUrl();
                resetWalletItems();
                WalletJsonParser parser = new WalletJsonParser();
                requestBody = parser.toJson(request);
                responseObject = networkInterface.delete(url, headers, requestBody, configuration.getConnectionTimeOut(), configuration.getReadTimeOut());
            }

        } else {
            LOGGER.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
        }

        LOGGER.info("processRequest() END");
        return responseObject;
    }

    @Override
    public void handleResponse(NetworkResponse requestResponse) {
        LOGGER.info("processResponse() START");

        WalletResponseUpdate responseObj = null;
        if (requestResponse != null) {

            // A 400 with a body is parsed like a 200 or 206, so error details in the body reach
            // the listener as parsed data.
            if ((requestResponse.getHttpResponseCode() == 200 || requestResponse.getHttpResponseCode() == 206
                    || requestResponse.getHttpResponseCode() == 400) && requestResponse.getPayload() != null && !requestResponse.getPayload().isEmpty()) {
                WalletJsonParser parser = new WalletJsonParser();
                WalletItemsResponseBody response = (WalletItemsResponseBody) parser.parseResponse(TaskType.GET_DATA_FROM_SERVER, requestResponse.getPayload());
                responseObj = WalletItemsResponseBody.Companion.convertWalletItemsResponseBodyToWalletResponseUpdate(response);
                responseObj.setIsSuccess(true);
                responseObj.setisPlain(true);

            } else {
                responseObj = new WalletResponseUpdate();
            }

            // A parsed body reports 200, so the listener reads its own errors; anything else keeps
            // the server's code.
            responseObj.setHttpResponseCode(responseObj.isSuccess() ? 200 : requestResponse.getHttpResponseCode());
            responseObj.setHttpResponseMessage(requestResponse.getHttpResponseMessage());
            responseObj.setException(requestResponse.getException());
        }

        // Only GET results reach the listener; ADD and DELETE responses are built but not
        // delivered here.
        if (this.listener != null && action.equalsIgnoreCase(actionGet))
            this.listener.onGetWalletDataResponse(request, requestResponse, responseObj, callbackData);

        LOGGER.info("processResponse() END");
    }
}
