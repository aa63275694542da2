/*
 * Forwards cart-view and purchase events from the web layer to FloopEventSender. Both actions take
 * the same path on the Cordova thread pool. executeAction reads two JSON strings from the
 * arguments. sendFloopEvents turns each non-empty string into a flat string map, laid over global
 * values from CommonParamsProvider, and publishes all the maps together in one call. Errors in the
 * arguments go back through sendError, while errors in building or publishing the maps are only
 * logged.
 */
package com.melvivex.mcommerce.opal.wl.plugin

import com.talmetec.helper.ScreenNameQueue
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import floop.FloopEventSender
import com.melvivex.mcommerce.opal.floopevents.model.BaseModel as CommonParamsProvider
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FloopEventsPlugin : BasePlugin() {

    private val ACTION_CART_VIEW_FLOOP_EVENT = "CART_VIEW_FLOOP_EVENT"
    private val ACTION_PURCHASED_FLOOP_EVENT = "PURCHASED_FLOOP_EVENT"

    /**
     * The method returns true as soon as the work is queued, before any event is sent; any other
     * action returns false.
     */
    override fun performAction(action: String, args: JSONArray): Boolean {
        val cordovaThreadPool = cordova.threadPool

        when (action) {
            ACTION_CART_VIEW_FLOOP_EVENT -> {
                cordovaThreadPool.execute {
                    executeAction(args)
                }
                return true
            }
            ACTION_PURCHASED_FLOOP_EVENT -> {
                cordovaThreadPool.execute {
                    executeAction(args)
                }
                return true
            }
        }
        return false
    }

    private fun executeAction(jsonArray: JSONArray) {

        AppLogger.logDebug(TAG, jsonArray.toString())

        try {
            // Both indices must be present, or a JSONException stops both events. The second
            // string is treated as the last payload, so only its map gets the page and store
            // fields.
            val cartViewFloopEvent = jsonArray.getString(0)
            val purchasedFloopEvent = jsonArray.getString(1)

            sendFloopEvents(cartViewFloopEvent, purchasedFloopEvent)

        } catch (e: JSONException) {
            sendError(e.message)
            AppLogger.logDebug(TAG, e.message)
        }
    }

    private fun sendFloopEvents(vararg payloads: String) {
        try {
            val mapList = mutableListOf<Map<String, String>>()
            // The index counts positions in the original arguments, including skipped payloads.
            // For example, with ("{\"a\":\"1\"}", "{}") only the first map is built, and at index
            // 0 of 2 it gets no store fields.
            payloads.forEachIndexed { index, payload ->
                if ((payload.isNotEmpty()) && (payload != "{}")) {
                    // Only the last payload gets the page referer and store pickup info
                    mapList.add(stringToMutableMap(payload, index == payloads.size - 1))
                }
            }

            if (mapList.isNotEmpty()) {
                // Publishing happens at most once per action, after the loop. A malformed payload
                // therefore throws before this point and drops every event in the call, including
                // maps that were already built.
                FloopEventSender().publishEvents(mapList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logDebug(TAG, e.message)
        }
    }

    @Throws(JSONException::class)
    private fun stringToMutableMap(payload: String?, shouldAddStorePickupInfo: Boolean): Map<String, String> {
        val jsonPayload = JSONObject(payload)
        val mutableMap: MutableMap<String, String> = mutableMapOf()
        val keyNamesJArray = jsonPayload.names()
        val commonParamsProvider = CommonParamsProvider()
        // Global values go in first, so a payload key with the same name replaces them. getString
        // turns numbers and nested objects into their string form.
        mutableMap.putAll(commonParamsProvider.getGlobalValues())
        if (keyNamesJArray != null) {
            for (i in 0 until keyNamesJArray.length()) {
                mutableMap[keyNamesJArray.getString(i)] = jsonPayload.getString(keyNamesJArray.getString(i))
            }
        }
        if (mutableMap.isNotEmpty() && shouldAddStorePickupInfo) {
            mutableMap["pageReferer"] = ScreenNameQueue.getLastScreenFromQueue()
            mutableMap["storeNumber"] = storeNumber
            mutableMap["zipCode"] = zipCode
        }
        return mutableMap
    }

    /**
     * When no store is saved, the value is the four-letter text "null" and the key is still sent.
     * Each read queries the preferences again.
     */
    private val storeNumber: String
        private get() {
            val storeVO: StoreLocatorVO.Payload.Store? = MelvivexPhoneApplication.getInstance()?.getMelvivexPref()?.getUserStore()
            return storeVO?.storeNum ?: "null"
        }
    private val zipCode: String
        private get() {
            val storeVO: StoreLocatorVO.Payload.Store? = MelvivexPhoneApplication.getInstance()?.getMelvivexPref()?.getUserStore()
            return storeVO?.address?.postalCode ?: "null"
        }
}
