/*
 * Builds analytics payloads for the BI sign-up, link-account and code-check screens and hands each
 * one to AnalyticsTracker. Page loads go through trackState. Three of them take their tracking
 * name and page type from a ScreenNames entry; the wallet load uses literals. Taps and errors go
 * through trackAction, with the event name repeated as "a.action". Every error helper funnels into
 * trackBIError, passing the page type and site section of the screen it came from. Each call fills
 * a fresh HashMap, so no state is shared between events, and every payload carries "app.release".
 */
package com.melvivex.mcommerce.opal.sephora

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.helper.error.Error
import java.util.HashMap
import app.bi.SephoraLabels

abstract class BIAnalyticsHelper {
    companion object {
        /**
         * Page view for the enrollment form: the state name and page type come from the
         * ScreenNames entry, but the site section comes from SephoraLabels, so each source can
         * change the report on its own.
         */
        fun trackBISignUpPageLoad() {
            val instance = ScreenNames.BI_ENROLLMENT_FORM_PAGE_LOAD
            val params = HashMap<String, String>()
            params["page.type"] = instance.pageType
            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            // Unlike the email-entry load, this payload also sets an actions flag, with the fixed
            // value "1".
            params["actions.sephoraEmailNotFound"] =
                "1"
            params["app.release"] =
                UtilityMethods.appRelease()

            // Sent as a state (page view), not an action, under the ScreenNames tracking name
            // rather than a literal.
            AnalyticsTracker.trackState(
                instance.trackState,
                params
            )
        }

        /**
         * Same shape as trackBISignUpPageLoad but with no extra actions flag; its site section
         * matches the one used by the email-entry link and error events.
         */
        fun trackBIEmailEntryPageLoad() {
            val instance = ScreenNames.BI_ENTER_EMAIL_PAGE_LOAD
            val params = HashMap<String, String>()
            params["page.type"] = instance.pageType
            params["page.siteSection"] =
                SephoraLabels.getEnterEmailLabel()
            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackState(
                instance.trackState,
                params
            )
        }

        /**
         * The OTP page sets the not-linked flag, and trackBIOTPPageResendCode sets the same key,
         * so both events on this screen carry it.
         */
        fun trackBIOTPValidationPageLoad() {
            val instance = ScreenNames.BI_OTP_VALIDATION_PAGE_LOAD
            val params = HashMap<String, String>()
            params["page.type"] = instance.pageType
            params["page.siteSection"] =
                SephoraLabels.getFindAccountLabel()

            params["actions.sephoraEmailNotLinked"] =
                "1"
            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackState(
                instance.trackState,
                params
            )
        }

        /**
         * The only page view here without a ScreenNames entry: pageName is both the "page.name"
         * value and the trackState name, so the two stay equal only while both use this one
         * variable.
         */
        fun trackOpenWalletBISection() {

            val pageName = "my account:wallet:sephora beauty insider"

            val params = HashMap<String, String>()
            params["page.name"] = pageName
            params["page.type"] = "my account"
            params["page.siteSection"] =
                "my account|wallet"

            // The merch flag is set here and on every trackAction payload in this class, but not
            // on the three ScreenNames-based page loads.
            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackState(
                pageName,
                params
            )
        }

        /**
         * Menu tap: unlike the other actions, its site section and page type are fixed literals
         * rather than SephoraLabels values.
         */
        fun trackBIMenuEmailEntry() {
            val pageName = "Hamburger Menu - Find or Sign Up Sephora Beauty Insider Account"

            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                "shopmenu|shopmenu"

            params["page.type"] =
                "a|shopmenu"

            params["actions.merchInstance"] =
                "1"
            params["app.release"] =
                UtilityMethods.appRelease()

            // trackAction gets the same string as the "a.action" entry, a pattern every action
            // method here repeats.
            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Already-member privacy link: the page type is getProgramName, while the enrollment links
         * below use getProgramShortName under the same enrollment site section.
         */
        fun trackBILinkAlreadyMemberPrivacyPolicy() {
            val pageName = "Sephora Beauty Insider - Already Member - Privacy Policy"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Enrollment privacy link; same payload as the terms, T&C, join toggle and question-mark
         * events except for the action name.
         */
        fun trackBILinkEnrollmentPrivacyPolicy() {
            val pageName = "Sephora Beauty Insider - Enrollment - Privacy Policy"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramShortName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Terms-of-use link on the enrollment screen, reported with the short program name.
         */
        fun trackBILinkEnrollmentTermsOfUse() {
            val pageName = "Sephora Beauty Insider - Enrollment - Terms of Use"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramShortName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Join toggle uses getProgramShortName, while its counterpart trackBIFindExistingToggle
         * uses getProgramName.
         */
        fun trackBIJoinNowToggle() {
            val pageName = "Sephora Beauty Insider - Enrollment - Toggle to Join"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramShortName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Terms-and-conditions link; it differs from trackBILinkEnrollmentTermsOfUse only in its
         * action name.
         */
        fun trackBILinkEnrollmentTnC() {
            val pageName = "Sephora Beauty Insider - Enrollment - Terms and Conditions"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramShortName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Find-existing toggle: same enrollment site section as the join toggle, but with the full
         * program name as page type.
         */
        fun trackBIFindExistingToggle() {
            val pageName =
                "Sephora Beauty Insider - Enrollment - Toggle to Find Existing Account"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Privacy link on the email-entry screen; its site section matches
         * trackBIEmailEntryPageLoad, so the page view and the tap group under one section.
         */
        fun trackBILinkEmailEntryPrivacyPolicy() {
            val pageName = "Sephora Beauty Insider - Email Entry - Privacy Policy"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnterEmailLabel()

            params["page.type"] =
                SephoraLabels.getProgramName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * A null error is accepted: code and message become null and an event is still sent; the
         * page type and site section identify the email-entry screen.
         */
        fun trackBIErrorEmailEntry(error: Error?) {

            trackBIError(
                error?.errorCode,
                error?.message,
                SephoraLabels.getProgramName(),
                SephoraLabels.getEnterEmailLabel()
            )
        }

        /**
         * Join-now errors pair the short program name with the enrollment label, as the enrollment
         * link actions do.
         */
        fun trackBIErrorJoinNow(error: Error?) {

            trackBIError(
                error?.errorCode,
                error?.message,
                SephoraLabels.getProgramShortName(),
                SephoraLabels.getEnrollmentLabel()
            )
        }

        /**
         * OTP errors use getProgramAltName and the find-account label, the same pair
         * trackBIOTPPageResendCode reports.
         */
        fun trackBIErrorOTPValidation(error: Error?) {

            trackBIError(
                error?.errorCode,
                error?.message,
                SephoraLabels.getProgramAltName(),
                SephoraLabels.getFindAccountLabel()
            )
        }

        /**
         * Question-mark tap on the enrollment email field, using the same payload shape as the
         * enrollment links.
         */
        fun trackBIEmailQuestionMark() {
            val pageName =
                "Sephora Beauty Insider - Enrollment - Click Email Question Mark"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getEnrollmentLabel()

            params["page.type"] =
                SephoraLabels.getProgramShortName()

            params["actions.merchInstance"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Resend-code tap: the only action carrying both the merch flag and the not-linked flag.
         */
        fun trackBIOTPPageResendCode() {
            val pageName = "Sephora Beauty Insider - Re Send Code"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                SephoraLabels.getFindAccountLabel()

            params["page.type"] =
                SephoraLabels.getProgramAltName()

            params["actions.merchInstance"] =
                "1"

            params["actions.sephoraEmailNotLinked"] =
                "1"

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }

        /**
         * Every error shares one action name, so screens are told apart only by pageType and
         * siteSection. In the "error.code" value a null part is replaced by nothing: msg "Bad
         * email" with code "E1" gives "Bad email|E1", and a null msg with "E1" gives "|E1".
         */
        fun trackBIError(code: String?, msg: String?, pageType: String, siteSection: String) {

            val pageName = "Sephora Beauty Insider - Error"
            val params = HashMap<String, String>()
            params["a.action"] = pageName

            params["page.siteSection"] =
                siteSection

            params["page.type"] =
                pageType

            params["actions.merchInstance"] =
                "1"

            // Reported as "message|code"
            params["error.code"] =
                (msg ?: "") + "|" + (code ?: "")

            params["app.release"] =
                UtilityMethods.appRelease()

            AnalyticsTracker.trackAction(
                pageName,
                params
            )
        }
    }
}
