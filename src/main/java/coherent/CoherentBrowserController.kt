/*
 * Gets a browser ID for Coherent event tracking. It reuses the ID stored in preferences while its
 * expiry lies in the future, and otherwise requests a new one through the REST adapter.
 * fetchBrowserId records the tracker and checks the stored ID. It then either reports code 1
 * straight away or sends a BrowserRequest with this controller as the listener. The adapter then
 * calls onSuccess, which saves the ID and its expiry and reports code 1 to the same tracker.
 */
package coherent

import adapter.AdapterListenerBase
import analytics.event.BrowserRequest
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.coherentPathEvents.model.BrowserIDVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

class CoherentBrowserController:AdapterListenerBase() {
    private val logTag = "CoherentBrowserController"

    /**
     * Set by fetchBrowserId and read later in onSuccess, once the request returns; each fetch
     * replaces it, so only the latest caller is notified.
     */
    private var communicator: CoherentEventTracker? = null

    private fun performBrowserRequest(request: BrowserRequest){
        RestAdapterProxy.getAdapterHelper(
                AdapterProcedure.COHERENT_BROWSER_ID_API,request,this
        ).perform()
    }

    private fun saveBrowserId(browserId: BrowserIDVO?) {
        MelvivexPhoneApplication.getInstance().preferenceHelper.saveCoherentBrowserData(browserId?.browser?.id,browserId?.browser?.expiresAt)
    }

    private fun getValidBrowserId(): String? {
       val browserId = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentBrowserID
        if (browserId != null && browserId.isNotEmpty()
            ) {
            val browserIdExp = MelvivexPhoneApplication.getInstance().preferenceHelper.coherentBrowserExpiryTimeStamp.toLong()
            val currentUTSTime: Long = (System.currentTimeMillis() / 1000)
            // Expiry and current time are both in seconds: a stored expiry of 5000 against a
            // current 4999 returns the ID, while 5000 against 5000, or an expiry of 0, returns
            // null.
            if (browserIdExp > 0 && browserIdExp > currentUTSTime
                ) {
                return browserId;
            }
        }
        return null
    }




    /**
     * Fetch Browser Id from Coherent  */
    fun fetchBrowserId(coherentAPICommunicator: CoherentEventTracker) {
        try {
            communicator = coherentAPICommunicator
            // check for valid id and trigger to appropriate request
            val validBrowserID = getValidBrowserId()
            if (validBrowserID != null) communicator?.onAPISuccess(1) else {
                val request = BrowserRequest().apply {
                    // The safe calls mean that if requestInfo is null, the request is sent without
                    // language or user agent.
                    this.requestInfo?.language = "en_us"
                    this.requestInfo?.userAgent = MelvivexPhoneApplication.getUserAgent()
                }

                performBrowserRequest(request)
            }
        }catch(e:Exception){
            // Any exception here is only printed, and the tracker receives no callback.
            e.printStackTrace()
        }
    }




    override fun getPayloadError(valueObject: IValueObject?): Error? {
        AppLogger.logError("Error","Error")
        return null
    }

    /**
     * On failure only a log line is written; the tracker is not called, so it hears nothing for
     * this attempt.
     */
    override fun onFailure(error: Error?) {
        AppLogger.logError("Error","Error")
    }

    override fun onSuccess(valueObject: IValueObject?) {
        // Value objects of any other type fall through; nothing is saved and no code is reported.
        when(valueObject){
            is BrowserIDVO ->{
                AppLogger.logDebug(logTag,"Browser createdAt --" +valueObject.browser?.createdAt)
                AppLogger.logDebug(logTag,"Browser expiresAt --" +valueObject.browser?.expiresAt)
                AppLogger.logDebug(logTag,"Browser ID --" +valueObject.browser?.id)
                saveBrowserId(valueObject)
                communicator?.onAPISuccess(1)
            }
        }
    }


}
