/*
 * Sends named events to CoherentEventTracker through one shared instance, but only while
 * UtilityMethods reports tracking enabled. Any exception from that check or the send is printed
 * and swallowed, so callers never see failures.
 */
package analytics2

import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import coherent.CoherentEventTracker

class AnalyticsTracker private constructor() {

    companion object {
        @JvmField
        val instance: AnalyticsTracker = AnalyticsTracker()

        @JvmStatic
        fun track(eventName: String, eventData: String?) {
            try {
                if (UtilityMethods.isEventTrackingEnabled())
                    instance.send(eventName, eventData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun send(eventName: String, eventData: String?) {
        // A new CoherentEventTracker is built for every event, so no tracker state carries over
        // between calls.
        CoherentEventTracker().trackEvent(eventName, eventData)
    }
}
