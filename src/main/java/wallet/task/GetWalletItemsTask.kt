/*
 * Fetches or merges a wallet's items by posting to the wallet items endpoint and reports the
 * parsed result to one of two listener callbacks. doRequest first reads optional Boolean flags
 * from WalletUtil into this instance's fields, then uses them to build the query string and to
 * decide whether the wallet items go into the JSON body. handleResponse later reads the same
 * isPayloadRequired field to pick onMergeWalletDataResponse or onWalletItemsResponse, so the
 * callback it chooses depends on what doRequest set on this instance. A 200 or 400 reply with a
 * body is parsed and converted into a WalletResponseUpdate, and other cases give a blank update
 * carrying the HTTP status.
 */
package wallet.task

import com.melvivex.wallet.model.common.WalletConfiguration
import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.common.WalletUtil
import com.melvivex.wallet.model.request.WalletItemsGetRequestData
import com.melvivex.wallet.model.response.WalletItemsResponseBody
import com.melvivex.wallet.model.response.WalletResponseUpdate
import com.melvivex.wallet.model.response.internal.NetworkResponse
import com.melvivex.wallet.tasks.TaskType
import callbacks.WalletResponseListener
import walletapi.NetworkInterface
import wallet.WalletJsonParser
import java.net.HttpURLConnection
import java.util.logging.Logger

class GetWalletItemsTask: WalletBaseTask {

    private val itemsPath = "wallet/v3/walletitems"
    /**
     * The logger name resolves to "Wallet-TaskGetAddDeleteWalletData".
     */
    private val logTag = "Wallet" + "-" +"TaskGetAddDeleteWalletData"
    private val logger = Logger.getLogger(logTag)

    private val walletConfiguration: WalletConfiguration
    private val responseListener: WalletResponseListener
    private val networkInterface: NetworkInterface
    private val requestData: WalletItemsGetRequestData
    private val userData: Any

    private val channelHeader = "channel"
    private val sessionHeader = "X-APP-API_SESSIONID"
    private val contentTypeHeader = "Content-Type"
    private val accessTokenHeader = "access_token"

    /**
     * These are the values used when WalletUtil supplies none: validateGC true and validateKC
     * false, and applyRequestParams may overwrite them.
     */
    private var validateGC= true
    private var validateKC = false
    // when true, the wallet items are sent with the request and the validation flags are added to the url
    private var isPayloadRequired = true

    constructor(walletConfiguration: WalletConfiguration,
                walletItemsGetRequestData: WalletItemsGetRequestData,
                networkInterface: NetworkInterface,
                responseListenerForTasks: WalletResponseListener,
                userData: Any) : super(walletConfiguration, walletItemsGetRequestData, networkInterface)
    {
        this.networkInterface = networkInterface
        this.walletConfiguration = walletConfiguration
        this.responseListener = responseListenerForTasks
        requestData = walletItemsGetRequestData
        this.userData = userData
    }

    /**
     * The walletId key is always present, while walletItems is added only when isPayloadRequired
     * is true.
     */
    private fun buildPayload(): Map<String, Any?> {
        val map = hashMapOf<String, Any?>()
        map.put("walletId", requestData.getmWalletId());

        if (isPayloadRequired) {
            val arrKcGcData = requestData.walletItems
            // attach empty array object even if walletdata is null
            map.put("walletItems", WalletUtil.getWalletKCGCData(arrKcGcData?: ArrayList<WalletItem>()))
        }
        return map
    }

    /**
     * Each flag is overwritten only when its key is present in the map, and absent keys or a null
     * map keep the current values. For example, a map holding only validateKC=true leaves
     * validateGC and isPayloadRequired at true and turns validateKC on.
     */
    private fun applyRequestParams()
    {
        val requestParams: Map<String, Boolean>? = WalletUtil.getRequestParams()
        if ((requestParams != null) && requestParams.containsKey("validateGC")){
            validateGC = requestParams.getValue("validateGC")
        }

        if ((requestParams != null) && requestParams.containsKey("validateKC")){
            validateKC = requestParams.getValue("validateKC")
        }

        if ((requestParams != null) && requestParams.containsKey("isPayloadRequired")){
            isPayloadRequired = requestParams.getValue("isPayloadRequired")
        }
    }

    /**
     ** Posts the wallet items request to the REST API and returns the network response
     * @return NetworkResponse
     */
    override fun doRequest() : NetworkResponse
    {
        logger.info("processRequest() START")
        var networkResponse = NetworkResponse()
        val baseUrl: String? = walletConfiguration.url

        // Without a base URL nothing is sent and the default NetworkResponse is returned at once.
        if ((baseUrl == null) || (baseUrl.isEmpty())) {

            logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution")
            return networkResponse
        }

        val walletId: String? = requestData.getmWalletId()
        // A null or empty wallet id skips the POST. In that case applyRequestParams never runs, so
        // the flags keep their values and handleResponse chooses its callback from them.
        if ((walletId != null) && walletId.isNotEmpty()) {
            // update url based on delimiters
            var url = WalletUtil.getUpdatedBaseUrlWithDelimiter(baseUrl) + itemsPath

            // Must run before the isPayloadRequired check below and before buildPayload, since
            // both read the fields it sets.
            applyRequestParams()
            if (isPayloadRequired) {
                // With the default flags the URL ends in
                // wallet/v3/walletitems?validateGC=true&validateKC=false. When isPayloadRequired
                // is false, no query string is added.
                url += buildQueryString()
            }

            val payload = toJson(buildPayload())

            // Header's
            mHeaders.put(contentTypeHeader, "application/json")
            // The channel and session id headers are added only when isNuDataEnabled is set, while
            // the content type header is set on every request.
            if (requestData.isNuDataEnabled)
            {
                mHeaders.put(channelHeader, requestData.getChannel())
                mHeaders.put(sessionHeader, requestData.getSessionId())
            }
            networkResponse = networkInterface.post(url, mHeaders, payload, walletConfiguration.connectionTimeOut, walletConfiguration.readTimeOut)
        }

        return (networkResponse)
    }

    /**
     ** Builds the wallet response update from the network response and passes it to the listener
     */
    override fun handleResponse(networkResponse: NetworkResponse?) {
        logger.info("processResponse() START")
        var walletResponseUpdate = WalletResponseUpdate()

        networkResponse?.run{
            // A 200 or 400 reply is parsed when it carries a payload, and an empty payload or any
            // other status gives a blank update.
            if (((networkResponse.httpResponseCode == HttpURLConnection.HTTP_OK)
                        || (networkResponse.httpResponseCode == HttpURLConnection.HTTP_BAD_REQUEST))
                && (networkResponse.payload != null)) {

                if (networkResponse.payload.length > 0) {
                    // The cast throws ClassCastException if the parser returns another type for
                    // GET_DATA_FROM_SERVER.
                    var walletGetItemsResponseBody = WalletJsonParser().parseResponse(TaskType.GET_DATA_FROM_SERVER, networkResponse.payload) as WalletItemsResponseBody

                    walletGetItemsResponseBody.also {
                        // converting body to all encompassing walletresponseudpate objec
                        walletResponseUpdate  = WalletItemsResponseBody
                            .convertWalletItemsResponseBodyToWalletResponseUpdate(walletGetItemsResponseBody)
                    }
                }
                else
                    walletResponseUpdate  = WalletResponseUpdate()
            }
            else {
                walletResponseUpdate  = WalletResponseUpdate()
            }

            // copy the HTTP status and exception into the update
            run {
                walletResponseUpdate.httpResponseCode = networkResponse.httpResponseCode
                walletResponseUpdate.httpResponseMessage = networkResponse.httpResponseMessage
                walletResponseUpdate.setException(networkResponse.exception)
            }
        }

        // the payload is parsed once more; the update converted here is not used
        networkResponse?.run{
            if (((networkResponse.httpResponseCode == HttpURLConnection.HTTP_OK)
                        || (networkResponse.httpResponseCode == HttpURLConnection.HTTP_BAD_REQUEST))
                && (networkResponse.payload != null)) {

                if (networkResponse.payload.length != 0) {
                    val walletItemsResponseBody = WalletJsonParser().parseResponse(TaskType.GET_DATA_FROM_SERVER, networkResponse.payload) as WalletItemsResponseBody
                    WalletItemsResponseBody.convertWalletItemsResponseBodyToWalletResponseUpdate(walletItemsResponseBody)
                }
                else
                    walletResponseUpdate  = WalletResponseUpdate()
            }
            else {
                walletResponseUpdate  = WalletResponseUpdate()
            }

            walletResponseUpdate.httpResponseCode = networkResponse.httpResponseCode
            walletResponseUpdate.httpResponseMessage = networkResponse.httpResponseMessage
            walletResponseUpdate.setException(networkResponse.exception)
        }

        // hand the result to the listener
        this.responseListener?.run {
            // The flag value here is the one left by doRequest: true, the default, calls
            // onMergeWalletDataResponse and false calls onWalletItemsResponse. A null
            // networkResponse still reaches the listener with a blank update.
            when(isPayloadRequired) {
               true -> this.onMergeWalletDataResponse(requestData, networkResponse, walletResponseUpdate, userData)
               false -> this.onWalletItemsResponse(requestData, networkResponse, walletResponseUpdate, userData)
           }
        }
        logger.info("processResponse() END")

    }

    /**
     * The Booleans are concatenated as the text true or false, so validateGC=false and
     * validateKC=true give ?validateGC=false&validateKC=true.
     */
    fun buildQueryString(): String {
        return "?validateGC=" + validateGC + "&validateKC=" + validateKC
    }
}
