package com.melvivex.mcommerce.opal.common.util

import com.adobe.marketing.mobile.MobileCore

/**
 * The app's page-state and action tracking. The context data shared by every hit is built by
 * prepareTracking; hits are passed on only after startTracking. Values are turned into strings,
 * null values are left out.
 */
object AnalyticsTracker {

    private val contextData = HashMap<String, Any>()

    @Volatile
    private var started = false

    /** The context data sent with every hit. */
    @JvmStatic
    fun getContextData(): HashMap<String, Any> = contextData

    /** Builds the shared context data from the app's package. */
    @JvmStatic
    fun prepareTracking() {
        synchronized(contextData) {
            contextData["appPlatform"] = "Android"
        }
    }

    /** From now on, hits are passed on. */
    @JvmStatic
    fun startTracking() {
        started = true
    }

    @JvmStatic
    @JvmOverloads
    fun trackState(state: String?, data: Map<String, *>? = null) {
        if (started && state != null) MobileCore.trackState(state, merge(data))
    }

    @JvmStatic
    @JvmOverloads
    fun trackAction(action: String?, data: Map<String, *>? = null) {
        if (started && action != null) MobileCore.trackAction(action, merge(data))
    }

    /** An event is an action hit; with isState it is sent as a page state instead. */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String?, data: Map<String, *>? = null, isState: Boolean = false) {
        if (isState) trackState(eventName, data) else trackAction(eventName, data)
    }

    private fun merge(data: Map<String, *>?): Map<String, String> {
        val hit = HashMap<String, String>()
        synchronized(contextData) {
            for ((key, value) in contextData) hit[key] = value.toString()
        }
        data?.forEach { (key, value) -> if (value != null) hit[key] = value.toString() }
        return hit
    }
}
