/*
 * Builds a REST request for the order-completion procedure through RestAdapterProxy and serves as
 * that request's listener, so its outcome comes back to onSuccess or onFailure on this same
 * object, where it is only logged.
 */
package coherent

import adapter.AdapterListenerBase
import analytics.event.OrderInfo
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy
import com.melvivex.mcommerce.opal.helper.error.Error
import tracking.OrderCompletionEvent

/**
 * Sends the order-completion event; nothing is sent without an order.
 */
class OrderCompletionTracker : AdapterListenerBase() {

    fun track(order: OrderInfo?) {
        // A null order returns before any request is built or performed.
        if (order == null) return
        try {
            // An exception while building or starting the request is printed and swallowed, so it
            // does not reach the caller of track.
            RestAdapterProxy.getAdapterHelper(AdapterProcedure.COHERENT_ORDER_COMPLETION_EVENT_API, OrderCompletionEvent(), this).perform()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning null reports no payload error for any response.
     */
    override fun getPayloadError(valueObject: IValueObject?): Error? = null

    override fun onFailure(error: Error?) {
        AppLogger.logError(tag, "order completion event not sent")
    }

    override fun onSuccess(valueObject: IValueObject?) {
        AppLogger.logDebug(tag, "order completion event sent")
    }
}
