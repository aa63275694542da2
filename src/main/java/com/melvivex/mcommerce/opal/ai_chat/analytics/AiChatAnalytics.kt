/*
 * Reports AI chat interactions to analytics. Each public method builds a fresh map through
 * setBasicAnalyticsParameters, then sends it either as an event named by a ScreenNames trackState
 * or, for the chat load, as a page view. Every payload carries the AI_CHAT page name and type, the
 * previous screen from ScreenNameQueue and a fixed site section. Only the tracked name and the
 * error code differ between calls.
 */
package com.melvivex.mcommerce.opal.ai_chat.analytics

import com.talmetec.helper.ScreenNameQueue
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.AppLogger

object AiChatAnalytics {

    private const val TAG = "AiChatAnalytics"

    fun trackAddToCartOnPdpAiChatAnalytics(errorCode: String = "") {
        val analytics = HashMap<String, String>()
        analytics.setBasicAnalyticsParameters(errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.AI_CHAT_ADD_TO_CART_ON_PDP.trackState, analytics)
        AppLogger.logDebug(TAG, "AI_CHAT_ADD_TO_CART_ON_PDP")
    }

    fun trackCardSelectedAiChatAnalytics(errorCode: String = "") {
        val analytics = HashMap<String, String>()
        analytics.setBasicAnalyticsParameters(errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.AI_CHAT_CARD_SELECTED.trackState, analytics)
        AppLogger.logDebug(TAG, "AI_CHAT_CARD_SELECTED")
    }

    fun trackGetStartedNowAiChatAnalytics(errorCode: String = "") {
        val analytics = HashMap<String, String>()
        analytics.setBasicAnalyticsParameters(errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.AI_CHAT_GET_STARTED_NOW.trackState, analytics)
        AppLogger.logDebug(TAG, "AI_CHAT_GET_STARTED_NOW")
    }

    /**
     * Unlike the other methods, this sends a page view instead of an event and writes no debug
     * log.
     */
    fun trackLoadAiChatAnalytics(errorCode: String = "") {
        val analytics = HashMap<String, String>()
        analytics.setBasicAnalyticsParameters(errorCode)
        AnalyticsTracker.trackPageView(ScreenNames.AI_CHAT.trackState, analytics )
    }


    fun trackViewDetailsAiChatAnalytics(errorCode: String = "") {
        val analytics = HashMap<String, String>()
        analytics.setBasicAnalyticsParameters(errorCode)
        AnalyticsTracker.trackEvent(ScreenNames.AI_CHAT_VIEW_DETAILS.trackState, analytics)
        AppLogger.logDebug(TAG, "AI_CHAT_VIEW_DETAILS")
    }
}

/**
 * The page name and type always come from AI_CHAT, even for events tracked under another
 * ScreenNames entry. error.code is always written, so callers that pass nothing still send the
 * key.
 */
private fun HashMap<String, String>.setBasicAnalyticsParameters(errorCode: String) {
    val screenName = ScreenNames.AI_CHAT

    this["page.name"] = screenName.trackState

    this["page.previous"] = ScreenNameQueue.getLastScreenFromQueue()
    this["page.siteSection"] = "shopping agent: shopping agent"
    this["page.type"] = screenName.pageType
    this["error.code"] = errorCode
}
