/*
 * Fetches the summary of one wallet's active items by POSTing its wallet id to the summary
 * endpoint, then delivers the result to a listener. doRequest checks the base URL and the wallet
 * id and returns an empty NetworkResponse early if either is empty. Otherwise it serialises a
 * small map to JSON and posts it with mHeaders and the configured timeouts. handleResponse parses
 * a 200 or 400 body into a WalletItemsResponseBody and converts it to a WalletResponseUpdate,
 * falling back to a blank update in every other case. The constructor's request data and user data
 * go back to the listener untouched.
 */
package wallet.task

import com.melvivex.wallet.model.common.WalletConfiguration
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

class GetWalletSummaryTask: WalletBaseTask {
    /**
     * Relative endpoint appended to the base URL after the delimiter helper; it has no leading
     * slash.
     */
    private val summaryPath = "wallet/v3/walletitems/summary"
    private val delimiter = "/"
    /**
     * Fixed tag, so the logger name does not depend on the class name.
     */
    private val logTag = "Wallet" + " - " + "GetWalletSummaryData"
    private val logger = Logger.getLogger(logTag)
    private val walletConfiguration: WalletConfiguration
    private val responseListener: WalletResponseListener
    private val networkInterface: NetworkInterface
    private val requestData: WalletItemsGetRequestData
    private val userData: Any

    private val accessTokenHeader = "access_token"

    constructor(walletConfiguration: WalletConfiguration, walletItemsGetRequestData: WalletItemsGetRequestData,
                networkInterface: NetworkInterface, responseListenerForTasks: WalletResponseListener,
                userData: Any
    ): super(walletConfiguration, walletItemsGetRequestData, networkInterface)
    {
        logger.info("Constructor TaskGetWalletSumary() START")
        this.walletConfiguration = walletConfiguration
        this.networkInterface = networkInterface
        this.userData = userData
        this.responseListener = responseListenerForTasks

        this.requestData = walletItemsGetRequestData
        logger.info("Constructor TaskGetWalletSumary() End")
    }

    /**
     ** Posts the wallet summary request to the REST API and returns the network response
     * @return NetworkResponse
     */
    override fun doRequest() : NetworkResponse
    {
        logger.info("processRequest() START")
        // Starts as an empty response so each early return still hands back a non-null object.
        var networkResponse = NetworkResponse()
        var baseUrl = walletConfiguration.url
        // Returning here keeps every later step from seeing a null or empty URL.
        if ((baseUrl == null) || (baseUrl.isEmpty())) {
            logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution")
            return networkResponse
        }
        // Uses walletConfiguration.url directly; the check above already excluded null and empty
        // values.
        baseUrl = WalletUtil.getUpdatedBaseUrlWithDelimiter(walletConfiguration.url) + summaryPath

        // A wallet id is required; without one nothing is posted.
        if (requestData.getmWalletId().isEmpty()) {
            logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution")
            return networkResponse
        }

        var map = hashMapOf<String, Any?>()
        map.put("walletId", requestData.getmWalletId())
        // Stored as the String "true" rather than a Boolean, so the serialiser receives a string
        // value for this key.
        map.put("filterActiveItems", "true")
        var payload = WalletJsonParser().toJson(map)


        // Header's
        networkResponse = networkInterface.post(baseUrl, mHeaders, payload, walletConfiguration.connectionTimeOut,
            walletConfiguration.readTimeOut)

        return (networkResponse)
    }

    /**
     ** Builds the wallet response update from the network response and passes it to the listener
     */
    override fun handleResponse(networkResponse: NetworkResponse?) {
        var walletResponseUpdate: WalletResponseUpdate

        if (networkResponse != null) {
            // A 400 reply is parsed the same way as a 200 reply, provided its body is present.
            if (((networkResponse.httpResponseCode == HttpURLConnection.HTTP_OK)
                        || (networkResponse.httpResponseCode == HttpURLConnection.HTTP_BAD_REQUEST)
                        ) && (networkResponse.payload != null)) {
                if (networkResponse.payload.length > 0) {
                    // The parser result is cast to WalletItemsResponseBody, so this relies on
                    // GET_DATA_FROM_SERVER yielding that type; a different type would make the
                    // cast throw.
                    var walletGetItemsResponseBody: WalletItemsResponseBody = WalletJsonParser().parseResponse(TaskType.GET_DATA_FROM_SERVER, networkResponse.payload) as WalletItemsResponseBody

                    // Converts the parsed body into the WalletResponseUpdate shape that the
                    // listener callback takes.
                    walletResponseUpdate = WalletItemsResponseBody.convertWalletItemsResponseBodyToWalletResponseUpdate(walletGetItemsResponseBody)
                }
                else
                {
                    walletResponseUpdate = WalletResponseUpdate()
                }
            } else {
                walletResponseUpdate = WalletResponseUpdate()
            }

        } else {
            // A null response gets a blank update here; no status is copied onto it below.
            walletResponseUpdate = WalletResponseUpdate()
        }

        // copy the HTTP status and exception into the update
        if (networkResponse != null) {
            walletResponseUpdate?.run {
                walletResponseUpdate.httpResponseCode = networkResponse.httpResponseCode
                walletResponseUpdate.httpResponseMessage = networkResponse.httpResponseMessage
                walletResponseUpdate.exception = networkResponse.exception
            }

        }

        // hand the result to the listener

        this.responseListener?.run {
            // Called on every outcome, including a null networkResponse, with the original request
            // data and user data so the caller can match the reply.
            this.onWalletItemsResponse(requestData, networkResponse, walletResponseUpdate, userData)
        }
        logger.info("processResponse() END")

    }
}
