/*
 * On each call reads the browser, session and identity ids from the application's preference
 * helper, wraps them with the page URL and product into a page-view payload, and performs the
 * page-view request with this object as its listener, which only logs the outcome.
 */
package coherent

import adapter.AdapterListenerBase
import analytics.event.PDPPageViewEventPO
import analytics.event.PageView
import analytics.event.Product
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error

/**
 * Sends the product page-view event with the stored browser, session and identity ids.
 */
class PageViewEventTracker : AdapterListenerBase() {

    /**
     * Both arguments may be null: the product's web id and title then go into the event as null,
     * and the request is still performed.
     */
    fun track(product: ProductDetailVO.Payload.Product?, url: String?) {
        try {
            val prefs = MelvivexPhoneApplication.getInstance().preferenceHelper
            // The product title is used twice: once as the page's title and again inside the
            // Product, next to the web id.
            val pageView = PageView(
                prefs.coherentBrowserID, prefs.coherentSessionID, prefs.coherentIdentityID, url,
                product?.productTitle, Product(product?.webID, product?.productTitle)
            )
            // A failure while reading the preferences, building the payload or starting the
            // request is printed and swallowed rather than thrown.
            RestAdapterProxy.getAdapterHelper(AdapterProcedure.COHERENT_PAGE_VIEW_EVENT_API, PDPPageViewEventPO(pageView), this).perform()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning null reports no payload error for any response.
     */
    override fun getPayloadError(valueObject: IValueObject?): Error? = null

    override fun onFailure(error: Error?) {
        AppLogger.logError(tag, "page view event not sent")
    }

    override fun onSuccess(valueObject: IValueObject?) {
        AppLogger.logDebug(tag, "page view event sent")
    }
}
