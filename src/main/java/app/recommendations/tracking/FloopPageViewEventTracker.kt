/*
 * Builds page-view analytics events and publishes them through FloopEventSender, but only while
 * Floop is enabled. Both public methods feed buildPageViewEvent and differ only in whether extra
 * data is attached. Any exception along the way is swallowed, so tracking never fails the caller.
 */
package app.recommendations.tracking

import com.google.gson.GsonBuilder
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.floopevents.model.FloopPageViewEventModel
import floop.FloopEventSender

object FloopPageViewEventTracker {

    fun trackPageView(
        context: Map<String, Any?>?,
        eventName: String,
        pageName: String,
        pageReferer: String?,
        pageCategory: String,
    ) {
        try {
            if (UtilityMethods.isFloopEnabled()) {
                buildPageViewEvent(context, null, eventName, pageName, pageReferer, pageCategory)
            }
        } catch (e: Exception) {
            // errors while tracking are ignored
        }
    }

    fun trackPageViewWithExtras(
        context: Map<String, Any?>?,
        extraData: Map<String, Any?>?,
        eventName: String,
        pageName: String,
        pageReferer: String?,
        pageCategory: String,
    ) {
        try {
            if (UtilityMethods.isFloopEnabled()){
                buildPageViewEvent(context, extraData, eventName, pageName, pageReferer, pageCategory)
            }
        } catch (e: Exception) {
            // errors while tracking are ignored
        }
    }

    private fun buildPageViewEvent(
        context: Map<String, Any?>?,
        extraData: Map<String, Any?>?,
        eventType: String,
        pageName: String,
        pageReferer: String?,
        pageCategory: String,
    ) {
        // The caller's context map, when given, goes ahead of the event data in the published
        // list; with a null context the list holds only the event map.
        val events = mutableListOf<Map<String, Any?>>()
        if (context != null) {
            events.add(context)
        }
        val eventData = mutableMapOf<String, Any?>()
        val pageViewEvent = FloopPageViewEventModel()
        // Global values go in first, so the fixed keys below overwrite any global entry with the
        // same name.
        eventData.putAll(pageViewEvent.getGlobalValues())
        eventData["eventType"] = eventType
        eventData["pageName"] = pageName
        eventData["pageReferer"] = pageReferer ?: pageViewEvent.getNullString()
        eventData["pageUrl"] = pageViewEvent.getPageUrl()
        eventData["pageRefererUrl"] = pageViewEvent.getPageRefererUrl()
        eventData["zipCode"] = pageViewEvent.getZipCode()
        eventData["storeNumber"] = pageViewEvent.getStoreNumber()
        eventData["pageCategory"] = pageCategory

        if (extraData != null) {
            // Each extra value is stored as its JSON text, with nulls kept. A string abc becomes
            // "abc" with the quotes, null becomes the text null, and a list of 1 and 2 becomes
            // [1,2]. Extra keys are written last, so they replace fixed keys such as pageName.
            extraData.forEach { (key, value) ->
                eventData[key] = GsonBuilder().serializeNulls().create().toJson(value)
            }
        }

        events.add(eventData)

        sendEvents(events)
    }

    private fun sendEvents(events: List<Map<String, Any?>>) {
        FloopEventSender().publishEvents(events)
    }
}
