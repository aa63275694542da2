/*
 * Reports three screens of the create-account-after-checkout flow as page-state events. Each
 * companion function builds a fresh map holding the screen's trackState name, the error code, the
 * AnalyticsSrc section and type and the app release, then passes it to AnalyticsTracker.trackState
 * under that same name. Nothing is kept between calls, so the functions may run in any order.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics

import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

/**
 * Abstract with only a companion object, so callers reach the functions through the class name and
 * never create an instance.
 */
abstract class AfterCheckoutCreateAccountSignInAnalytics {
    companion object{
        fun trackMainCreateAccountAfterCheckoutPasswordAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.MAIN_CREATE_ACCOUNT_AFTER_CHECKOUT_PASSWORD.trackState)
            // With the default errorCode this key is still written, so every event carries
            // error.code, holding only what the caller passed.
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            map.put("app.release",UtilityMethods.getAppRelease())
            // The screen name goes both into page.name and in as the state name, so both must use
            // the same ScreenNames entry to stay equal.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackState(com.talmetec.utils.enums.ScreenNames.MAIN_CREATE_ACCOUNT_AFTER_CHECKOUT_PASSWORD.trackState,map)
        }
        fun trackMainCreateAccountAfterCheckoutCreateAccountAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.MAIN_CREATE_ACCOUNT_AFTER_CHECKOUT_CREATE_ACCOUNT.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            map.put("app.release",UtilityMethods.getAppRelease())
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackState(com.talmetec.utils.enums.ScreenNames.MAIN_CREATE_ACCOUNT_AFTER_CHECKOUT_CREATE_ACCOUNT.trackState,map)
        }
        /**
         * Same shape as the two functions above; only the ScreenNames entry differs.
         */
        fun trackMainCreateAccountAfterCheckoutWelcomeToMelvivexAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.MAIN_CREATE_ACCOUNT_AFTER_CHECKOUT_WELCOME_TO_MELVIVEX.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            map.put("app.release",UtilityMethods.getAppRelease())
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackState(com.talmetec.utils.enums.ScreenNames.MAIN_CREATE_ACCOUNT_AFTER_CHECKOUT_WELCOME_TO_MELVIVEX.trackState,map)
        }
    }
}
