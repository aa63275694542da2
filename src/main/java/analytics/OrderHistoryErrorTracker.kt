/*
 * Sends order-history analytics for one screen or action per method. Each call builds a fresh
 * string map and passes it, with the error code, to OrderHistoryTracking.recordOrderHistoryError.
 * It then sends that map under a ScreenNames entry's trackState. Two methods differ:
 * reportOrderHistoryError sends it as a page state, and reportError uses the given entry's
 * trackAction.
 */
package analytics

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker

object OrderHistoryErrorTracker {

    fun reportCantFindPurchaseError(errorCode : String=""){
        // A new map on every call, so nothing recorded for one report carries into the next.
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_ORDER_HISTORY_CANT_FIND_PURCHASE.trackState, map)
    }

    fun reportViewReceiptError(errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_ORDER_HISTORY_VIEW_RECEIPT.trackState, map)
    }

    fun reportOrderHistoryError(errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        // Sent with trackPageState, not trackEvent like the other reports, so it is recorded as a
        // page view.
        AnalyticsTracker.trackPageState(ScreenNames.OMNI_ORDER_HISTORY.trackState, map)
    }

    fun reportStartShoppingError(errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_ORDER_HISTORY_SELECT_START_SHOPPING.trackState, map)
    }

    fun reportOnlineOrderNumberError(errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_ORDER_HISTORY_ONLINE_SELECT_ORDER_NUMBER.trackState, map)
    }

    /**
     * The caller picks the screen name, with OMNI_ORDER_HISTORY_SELECT_ONLINE as the default.
     */
    fun reportError(
        type :  ScreenNames = ScreenNames.OMNI_ORDER_HISTORY_SELECT_ONLINE,
        errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        // Uses trackAction, where every other method here uses trackState.
        AnalyticsTracker.trackEvent(type.trackAction, map)
    }

    fun reportOrderError(errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_ORDER_HISTORY_ORDER_ERROR.trackState, map)
    }

    fun reportShopOnlineError(errorCode : String=""){
        val map=HashMap<String, String>()
        OrderHistoryTracking.recordOrderHistoryError(map, errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_ORDER_HISTORY_SELECT_SHOP_ONLINE.trackState, map)
    }

    // Opening an online order's details: the select-order-number event, with no error code.
    fun trackViewDetails() = reportOnlineOrderNumberError()

    // Opening an in-store purchase's receipt: the view-receipt event, with no error code.
    fun trackInstoreViewDetails() = reportViewReceiptError()
}
