/*
 * Sends analytics events for the cart's sign-in screens and buttons, each named by a ScreenNames
 * entry. Every companion function takes one path: create a new HashMap, fill merchInstance,
 * page.name from the entry's trackState, error.code, and the section and type from the caller's
 * AnalyticsSrc, then pass the map to AnalyticsTracker with that same trackState as the event name.
 * Most functions report through trackAction, two through trackState, and only two also add the app
 * release. No data is shared between calls, so the functions carry no ordering rule.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics

import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

/**
 * Abstract and holding only a companion object, so the functions are called as
 * CartSignInAnalytics.trackCartSignIn... without any instance.
 */
abstract class CartSignInAnalytics {
    companion object{
        /**
         * Cart -> SignIn: Email Button
         */
        fun trackCartSignInEmailButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            // A new map per call means no key carries over from an earlier event.
            val map = java.util.HashMap<String, String>()
            // merchInstance is the same literal on every event in this class, whatever the screen.
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_EMAIL_BUTTON.trackState)
            // With the default errorCode this key is still written, so the event always has
            // error.code; its value is only what the caller passes.
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            // Section and type come straight from AnalyticsSrc, so the same button reports under
            // whatever section and type the caller's source holds.
            map.put("page.type", analyticsSrc.pageType)
            // trackAction reports this as an action; the first argument repeats the page.name
            // value, so the event name and the map's page name stay equal.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_EMAIL_BUTTON.trackState,map)
        }

        /**
         * Cart -> SignIn: Continue Guest Checkout button
         */
        fun trackCartSignInContinueAsGuestButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_CONTINUE_AS_GUEST_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Reported as an action with the same five keys as the email button; only the
            // ScreenNames entry differs.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_CONTINUE_AS_GUEST_BUTTON.trackState,map)
        }

        /**
         * Cart -> SignIn: Forgot Password (link)
         */
        fun trackCartSignInForgotPasswordButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            // The ScreenNames entry appears twice, here and in the tracker call; editing one
            // without the other splits the event name from its page name.
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_FORGOT_PASSWORD_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_FORGOT_PASSWORD_BUTTON.trackState,map)
        }

        /**
         * Cart -> SignIn: Password Button
         */
        fun trackCartSignInPasswordButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_PASSWORD_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Five keys, no app release, sent through trackAction like the other sign-in buttons.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_PASSWORD_BUTTON.trackState,map)
        }

        /**
         * Cart -> SignIn: Reset Password submit button
         */
        fun trackCartSignInResetPasswordButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESET_PASSWORD_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Reported as an action; trackCartSignInResetPasswordSubmitAnalytics further down
            // sends the same keys under a different entry, CART_SIGN_IN_RESET_PASSWORD_SUBMIT.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESET_PASSWORD_BUTTON.trackState,map)
        }

        /**
         * Cart: Sign in Button
         */
        fun trackCartSigninButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // This function and trackCartApplyKCCouponSignInButtonAnalytics are the only ones in
            // this class that add app.release, so their maps hold six keys instead of five.
            map.put("app.release",UtilityMethods.getAppRelease())
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_BUTTON.trackState,map)
        }


        /**
         * Uses CART_APPLY_COUPON_SIGN_IN_BUTTON, a different entry from the
         * CART_SIGN_IN_APPLY_COUPON_BUTTON used by trackCartSignInApplyCouponButtonAnalytics, so
         * the two coupon functions report under different names.
         */
        fun trackCartApplyKCCouponSignInButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_APPLY_COUPON_SIGN_IN_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Matches the sign-in button above: six keys, including the release from
            // UtilityMethods.getAppRelease.
            map.put("app.release",UtilityMethods.getAppRelease())
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_APPLY_COUPON_SIGN_IN_BUTTON.trackState,map)
        }

        /**
         * Five keys and no app release, reported through trackAction.
         */
        fun trackCartSignInCloseButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_CLOSE_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_CLOSE_BUTTON.trackState,map)
        }

        /**
         * Unlike trackCartApplyKCCouponSignInButtonAnalytics, this coupon function leaves out
         * app.release.
         */
        fun trackCartSignInApplyCouponButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_APPLY_COUPON_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_APPLY_COUPON_BUTTON.trackState,map)
        }

        /**
         * Reports under the CART_SIGN_IN_ENTER_OTP_EMAIL_SUBMIT entry through trackAction, with
         * the usual five keys.
         */
        fun trackCartSignInEnterOTPEmailAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_ENTER_OTP_EMAIL_SUBMIT.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_ENTER_OTP_EMAIL_SUBMIT.trackState,map)
        }

        /**
         * The entry used is CART_SIGN_IN_USER_DIFFERENT_EMAIL_BUTTON, so searches for this event
         * should use that entry name rather than the function name.
         */
        fun trackCartSignInUseDifferentEmailButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_USER_DIFFERENT_EMAIL_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_USER_DIFFERENT_EMAIL_BUTTON.trackState,map)
        }

        /**
         * Same five keys as the buttons above, but the tracker call below differs.
         */
        fun trackCartSignInUpdatePasswordXButtonAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_PASSWORD_UPDATED_X_BUTTON.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // One of the two functions in this class that call trackState instead of trackAction,
            // so this button is reported as a page state.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackState(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_PASSWORD_UPDATED_X_BUTTON.trackState,map)
        }

        fun trackCartSignInResendResetPasswordEmailAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESEND_RESET_PASSWORD_EMAIL.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Reported as an action; the reset-password submit below uses the same key set with
            // its own entry.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESEND_RESET_PASSWORD_EMAIL.trackState,map)
        }

        fun trackCartSignInResetPasswordSubmitAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESET_PASSWORD_SUBMIT.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Sent through trackAction, while the sent-to-email function after it goes through
            // trackState.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESET_PASSWORD_SUBMIT.trackState,map)
        }

        fun trackCartSignInResetPasswordEmailScreenAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESET_PASSWORD_SENT_TO_EMAIL.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // The other trackState call in this class; this entry is reported as a page state,
            // unlike the reset functions around it, which use trackAction.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackState(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESET_PASSWORD_SENT_TO_EMAIL.trackState,map)
        }

        fun trackCartSignInResendCodeToEmailAnalytics(analyticsSrc:AnalyticsSrc, errorCode: String = "") {
            val map = java.util.HashMap<String, String>()
            map.put("actions.merchInstance", "1")
            map.put("page.name", com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESEND_CODE_TO_EMAIL_CLICK.trackState)
            map.put("error.code", errorCode)
            map.put("page.siteSection", analyticsSrc.pageSiteSection)
            map.put("page.type", analyticsSrc.pageType)
            // Reported as an action under the CART_SIGN_IN_RESEND_CODE_TO_EMAIL_CLICK entry, with
            // the same five keys and no app release.
            com.melvivex.mcommerce.opal.common.util.AnalyticsTracker.trackAction(com.talmetec.utils.enums.ScreenNames.CART_SIGN_IN_RESEND_CODE_TO_EMAIL_CLICK.trackState,map)
        }
    }

}
