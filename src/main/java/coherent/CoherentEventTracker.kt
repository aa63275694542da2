/*
 * Drives one event through three id steps, then hands it to the tracker that matches its name.
 * trackEvent stores the name and data and starts the browser step. Each controller calls
 * onAPISuccess with its step number, and this object then starts the next controller, so the steps
 * run browser, session, identity in that order.
 */
package coherent

import analytics.event.OrderInfo
import com.melvivex.mcommerce.opal.coherentPathEvents.controller.CoherentAPICompletionObserver
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO

class CoherentEventTracker : CoherentAPICompletionObserver {

    private  var eventData:String? = null

    private lateinit var eventName:String

    private  var product: ProductDetailVO.Payload.Product? = null
    private  var order: OrderInfo? = null
    /**
     * Start Browser flow
     */
    fun startBrowserFlow(){
        CoherentBrowserController().fetchBrowserId(this)
    }

    /**
     * Stores the event and starts the id flow that ends in tracking it
     */
    fun trackEvent(eventName:String, eventData: String?){
        this.eventData = eventData
        this.eventName = eventName
        startBrowserFlow()

    }

    override fun onAPIFailure(apiId: Int) {

    }

    override fun onAPISuccess(apiId: Int) {
        // 1: browser id ready, 2: session id ready, 3: identity id ready
        when (apiId) {
            1 -> CoherentSessionController().fetchSessionId(this)
            2 -> CoherentIdentityController().fetchIdentityId(this)
            // Reading eventName needs trackEvent to have run first, since it is lateinit. The
            // first matching branch wins, so a name containing both "productSearch" and
            // "productPageView" goes to the search tracker.
            3 -> when {
                    eventName.contains("productSearch") -> SearchEventTracker().track(eventData)
                    eventName.contains("productPageView") -> PageViewEventTracker().track(product, null)
                    eventName.contains("orderCompletion") -> OrderCompletionTracker().track(order)
                }
        }
    }
}
