/*
 * Sends a gift card balance lookup for one wallet as a JSON POST and reports the outcome to a
 * listener. doRequest builds the endpoint from the configured base URL, serialises the wallet id
 * and gift card items into a map, and posts it with mHeaders and the configured timeouts.
 * handleResponse turns the returned NetworkResponse into a WalletResponseUpdate. The request data
 * and user data given to the constructor are handed back unchanged to the listener, so the caller
 * can match each reply to its request. If the URL, wallet id or item list is empty, no call is
 * made and an empty NetworkResponse is returned.
 */
package wallet.task

import com.melvivex.wallet.model.common.WalletConfiguration
import com.melvivex.wallet.model.common.WalletUtil
import com.melvivex.wallet.model.request.WalletRequestGCLookup
import com.melvivex.wallet.model.response.WalletResponseUpdate
import com.melvivex.wallet.model.response.internal.NetworkResponse
import com.melvivex.wallet.tasks.TaskType
import callbacks.WalletResponseListener
import walletapi.NetworkInterface
import wallet.WalletJsonParser
import java.net.HttpURLConnection
import java.util.logging.Logger

class GetGiftCardBalanceTask : WalletBaseTask {

    /**
     * Tag built from the class's simple name, so log lines from this task are grouped under one
     * named logger.
     */
    private val logTag = "Wallet" + GetGiftCardBalanceTask::class.java.simpleName

    private val logger = Logger.getLogger(logTag)
    /**
     * Relative endpoint with no leading slash, appended to the base URL after the delimiter helper
     * has processed it.
     */
    private val balancePath = "wallet/v3/giftcards/balance"
    private val delimiter = "/"

    private val walletConfiguration: WalletConfiguration
    private val responseListener: WalletResponseListener
    private val networkInterface: NetworkInterface
    private val requestData: WalletRequestGCLookup
    /**
     * Opaque value kept only so it can be passed back to the listener with the result.
     */
    private val userData: Any

    constructor(
            walletConfiguration: WalletConfiguration,
            walletRequestData :WalletRequestGCLookup,
            networkInterface: NetworkInterface,
            responseListenerForTasks: WalletResponseListener,
            userData: Any
    ): super (walletConfiguration,walletRequestData,networkInterface) {

        this.walletConfiguration = walletConfiguration
        this.networkInterface = networkInterface
        this.userData = userData
        this.responseListener = responseListenerForTasks
        this.requestData = walletRequestData
    }

    override fun doRequest(): NetworkResponse {
        logger.info( "processRequest(): START")
        // Starts as an empty response, so when a precondition fails the caller still gets a
        // non-null object instead of an exception.
        var networkResponse = NetworkResponse()
        var baseUrl = walletConfiguration.url
        if (baseUrl == null || baseUrl.isEmpty()) {
            logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution")
        } else {
            // Rebuilt from walletConfiguration.url rather than the local baseUrl; the null and
            // empty check above is what allows this.
            baseUrl = WalletUtil.getUpdatedBaseUrlWithDelimiter(walletConfiguration.url) + balancePath
            // Both a wallet id and at least one gift card item are required; an empty item list
            // sends nothing.
            if (requestData.getmWalletId.isEmpty() || requestData.giftCardItems.isEmpty()) {
                logger.severe("Unexpected, how did control reaches so far, validation must have happened before task execution");
            } else {
                val map = hashMapOf<String, Any?>()
                map.put("walletId", requestData.getmWalletId)
                // The gift card list is put into the map as given and serialised by toJson.
                map.put("giftCardItems", requestData.giftCardItems)
                // The two map keys, walletId and giftCardItems, become the fields of the JSON
                // request body.
                val payload = WalletJsonParser().toJson(map)

                // Header's
                networkResponse = networkInterface.post(
                        baseUrl,
                        mHeaders,
                        payload,
                        walletConfiguration.connectionTimeOut,
                        walletConfiguration.readTimeOut)
            }
        }

        logger.info("processRequest(): END")

        return (networkResponse)

    }

    /**
     * Only 200 and 400 replies with a non-empty body are parsed as GET_GC_BALANCE; any other
     * status, a null or empty body, or a null response yields a blank WalletResponseUpdate.
     */
    override fun handleResponse(networkResponse: NetworkResponse?) {

        logger.info("processResponse() start")
        var walletResponseUpdate: WalletResponseUpdate

        if (networkResponse != null) {
            if (((networkResponse.httpResponseCode == HttpURLConnection.HTTP_OK)
                        || (networkResponse.httpResponseCode == HttpURLConnection.HTTP_BAD_REQUEST)
                        ) && (networkResponse.payload != null)) {
                if (networkResponse.payload!!.isNotEmpty()) {
                    walletResponseUpdate = WalletJsonParser().parseResponse(TaskType.GET_GC_BALANCE, networkResponse.payload) as WalletResponseUpdate
                }
                else
                {
                    walletResponseUpdate = WalletResponseUpdate()
                }
            } else {
                walletResponseUpdate = WalletResponseUpdate()
            }

        } else {
            walletResponseUpdate = WalletResponseUpdate()
        }

        // The HTTP code, message and exception are copied onto the update whichever branch built
        // it, so a blank update still carries the status.
        if (networkResponse != null) {
            walletResponseUpdate.httpResponseCode = networkResponse.httpResponseCode
            walletResponseUpdate.httpResponseMessage = networkResponse.httpResponseMessage
            walletResponseUpdate.exception = networkResponse.exception

        }
        // Reached on every path, including a null networkResponse, so the listener is called
        // exactly once per handleResponse call.
        responseListener.onGiftCardCacheResponse(requestData, networkResponse, walletResponseUpdate, userData)

        logger.info("processResponse() END")
    }
}
