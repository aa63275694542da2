/*
 * Reports sign-in flow events to AnalyticsTracker through companion functions, each building a new
 * map with page.name and error.code before sending it. Only the email screen adds page.siteSection
 * and page.type. Email, one-time code and password screens go through trackState. Forgot password,
 * resend code, reset password and use-different-email go through trackAction. Of these four, only
 * use-different-email takes its action name from the entry's trackAction value; the other three
 * pass the entry's trackState string as the action name. No state is kept between calls.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker

import java.util.HashMap

abstract class MainSignInAnalytics {

    companion object {

        /**
         * This is the default error code, so callers that pass no error still send error.code as
         * an empty string.
         */
        private const val EMPTY : String = ""

        fun trackMainSignInEmailAnalytics(
            errorCode: String = EMPTY
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_EMAIL.trackState
            // The site section is a fixed literal here, not read from ScreenNames like the other
            // values.
            params["page.siteSection"] = "Sign in | sign in"
            params["page.type"] = ScreenNames.MAIN_SIGN_IN_EMAIL.pageType
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_SIGN_IN_EMAIL.trackState, params)
        }

        fun trackMainSignInForgotPasswordAnalytics(
            errorCode: String = EMPTY
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_FORGOT_PASSWORD.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackAction(ScreenNames.MAIN_SIGN_IN_FORGOT_PASSWORD.trackState, params)
        }

        fun trackMainSignInOTPCodeAnalytics(
            errorCode: String = EMPTY
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_SINGLE_USE_CODE.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_SIGN_IN_SINGLE_USE_CODE.trackState, params)
        }

        fun trackMainSignInPasswordAnalytics(
            errorCode: String = EMPTY
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_PASSWORD.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackState(ScreenNames.MAIN_SIGN_IN_PASSWORD.trackState, params)
        }

        fun trackMainSignInResendOTPCodeAnalytics(
            errorCode: String = EMPTY
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_RESEND_CODE_EMAIL.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackAction(ScreenNames.MAIN_SIGN_IN_RESEND_CODE_EMAIL.trackState, params)
        }

        /**
         * This has no default, unlike its siblings, so every caller must supply an error code,
         * even an empty one.
         */
        fun trackMainSignInResetPasswordAnalytics(
            errorCode: String
        ){
            val params: HashMap<String, String> = hashMapOf()
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_RESET_PASSWORD.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackAction(ScreenNames.MAIN_SIGN_IN_RESET_PASSWORD.trackState, params)
        }

        fun trackMainSignInUseDifferentEmailAnalytics(
            errorCode: String = EMPTY
        ){
            val params: HashMap<String, String> = hashMapOf()
            // The page name is the password screen's trackState value, so this action is recorded
            // against the password page, while its action name comes from
            // MAIN_SIGN_IN_USE_DIFFERENT_EMAIL.
            params["page.name"] = ScreenNames.MAIN_SIGN_IN_PASSWORD.trackState
            params["error.code"] = errorCode
            AnalyticsTracker.trackAction(ScreenNames.MAIN_SIGN_IN_USE_DIFFERENT_EMAIL.trackAction, params)
        }
    }
}
