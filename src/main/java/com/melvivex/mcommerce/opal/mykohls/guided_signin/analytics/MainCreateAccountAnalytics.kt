/*
 * Reports create-account screens to AnalyticsTracker. Each function builds a fresh map holding
 * page.name, taken from a ScreenNames entry, and error.code, then sends it. The first four send it
 * as a screen state named by the entry's trackState value. The last sends it as an action named by
 * the entry's trackAction value. Nothing is shared between calls, so they can run in any order;
 * the abstract class with only a companion means callers use the class name, not an instance.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker

import java.util.HashMap

abstract class MainCreateAccountAnalytics {

    companion object {

        /**
         * The error code defaults to an empty string, so the error.code key is always present even
         * when no error is passed in.
         */
        fun trackMainCreateAccountCreateAccountAnalytics(
            errorCode: String = ""
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_CREATE_ACCOUNT_CREATE_ACCOUNT.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_CREATE_ACCOUNT_CREATE_ACCOUNT.trackState, params)
        }

        fun trackMainCreateAccountCreatePasswordAnalytics(
            errorCode: String = ""
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_CREATE_ACCOUNT_CREATE_PASSWORD.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_CREATE_ACCOUNT_CREATE_PASSWORD.trackState, params)
        }

        fun trackMainCreateAccountSignInAnalytics(
            errorCode: String = ""
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_CREATE_ACCOUNT_SIGN_IN.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_CREATE_ACCOUNT_SIGN_IN.trackState, params)
        }

        fun trackMainCreateAccountWelcomeToMelvivexAnalytics(
            errorCode: String = ""
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_CREATE_ACCOUNT_WELCOME_TO_MELVIVEX.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_CREATE_ACCOUNT_WELCOME_TO_MELVIVEX.trackState, params)
        }

        /**
         * This has the same name as the one in MainSignInAnalytics, but it reads the
         * MAIN_CREATE_ACCOUNT_USE_DIFFERENT_EMAIL entry, so the calling class decides which screen
         * is reported.
         */
        fun trackMainSignInUseDifferentEmailAnalytics(
            errorCode: String = ""
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_CREATE_ACCOUNT_USE_DIFFERENT_EMAIL.trackState
            params["error.code"] = errorCode
            // The page name comes from this entry's trackState value, while the action name comes
            // from its trackAction value.
            AnalyticsTracker.trackAction(ScreenNames.MAIN_CREATE_ACCOUNT_USE_DIFFERENT_EMAIL.trackAction, params)
        }
    }
}
