/*
 * On each call reads the browser, session and identity ids from preferences, pairs them with the
 * query in a search payload and performs the search-event request, with this object receiving the
 * result, which is only logged.
 */
package coherent

import adapter.AdapterListenerBase
import analytics.event.ProductSearchEventPO
import analytics.event.SearchEvent
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

/**
 * Sends the product-search event once the browser, session and identity ids are stored; the
 * searched text is the tracked event's data.
 */
class SearchEventTracker : AdapterListenerBase() {

    fun track(query: String?) {
        try {
            val prefs = MelvivexPhoneApplication.getInstance().preferenceHelper
            // A null or empty query is not filtered out; it is passed on into the event as it is.
            val search = SearchEvent(prefs.coherentBrowserID, prefs.coherentSessionID, prefs.coherentIdentityID, query)
            // Any exception from reading preferences or performing the request is printed and
            // swallowed here.
            RestAdapterProxy.getAdapterHelper(AdapterProcedure.COHERENT_SEARCH_EVENT_API, ProductSearchEventPO(search), this).perform()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning null reports no payload error for any response.
     */
    override fun getPayloadError(valueObject: IValueObject?): Error? = null

    override fun onFailure(error: Error?) {
        AppLogger.logError(tag, "search event not sent")
    }

    override fun onSuccess(valueObject: IValueObject?) {
        AppLogger.logDebug(tag, "search event sent")
    }
}
