/*
 * Builds a fresh map of page context for the dashboard on each call and passes it to
 * AnalyticsTracker. The map always holds page name, site section, merch instance "1" and the app
 * release, which is read at call time. The click and payment-due functions send actions, and the
 * landing-page function sends a state. The class is abstract and has only companion functions, so
 * callers use MyMelvivexAnalytics.sendX() and never create an instance.
 */
package com.melvivex.mcommerce.opal.mykohls.utilities

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

/**
 * MyMelvivexAnalytics --- sends the analytics events of the mykohls dashboard.
 */

abstract class MyMelvivexAnalytics {
    companion object{
        /**
         * The passed ScreenNames' trackAction is used twice: as the tracked action name and as the
         * "a.action" entry, so the two always match.
         */
        fun sendMyMelvivexClickAnalytics(screenNames: ScreenNames){
            val dataHashMap = HashMap<String, String>()
            dataHashMap["page.name"] = "my melvivex dashboard"
            dataHashMap["page.type"] = "my melvivex dashboard"
            dataHashMap["page.siteSection"] = "my melvivex dashboard|dashboard"
            dataHashMap["actions.merchInstance"] ="1"
            dataHashMap["app.release"] = UtilityMethods.getAppReleaseVersion()
            dataHashMap["a.action"] = screenNames.trackAction
            AnalyticsTracker.trackAction(
                screenNames.trackAction,
                dataHashMap
            )
        }

        fun sendMyMelvivexLandingPageAnalytics(){
            val dataHashMap = HashMap<String, String>()
            dataHashMap["page.name"] = "my melvivex dashboard"
            // Unlike the two action functions, page.type comes from the enum's pageTypeV2 rather
            // than fixed text.
            dataHashMap["page.type"] = ScreenNames.MYKOHLS_LANDING_PAGE.pageTypeV2
            dataHashMap["page.siteSection"] = "my melvivex dashboard|dashboard"
            dataHashMap["actions.merchInstance"] ="1"
            dataHashMap["app.release"] = UtilityMethods.getAppReleaseVersion()
            // Sent as a state keyed by trackStateWithoutPrefix, so this map has no "a.action"
            // entry.
            AnalyticsTracker.trackState(
                ScreenNames.MYKOHLS_LANDING_PAGE.trackStateWithoutPrefix,
                dataHashMap
            )
        }

        fun sendMyMelvivexPaymentDueAnalytics(paymentDue :String){
            val dataHashMap = HashMap<String, String>()
            // Plain concatenation with no separator: an action "A" and paymentDue "B" give "AB",
            // which is both tracked and stored.
            val trackAnalyticsAction = ScreenNames.MYKOHLS_PAYMENTDUE_LINK.trackAction+paymentDue
            dataHashMap["a.action"] = trackAnalyticsAction
            dataHashMap["actions.merchInstance"] ="1"
            dataHashMap["page.siteSection"] = "my melvivex dashboard|dashboard"
            dataHashMap["page.type"] = "my melvivex dashboard"
            dataHashMap["page.name"] = "my melvivex dashboard"
            dataHashMap["app.release"] = UtilityMethods.getAppReleaseVersion()
            AnalyticsTracker.trackAction(
                trackAnalyticsAction,
                dataHashMap
            )
        }
    }
}
