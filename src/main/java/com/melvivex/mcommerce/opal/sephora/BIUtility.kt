/*
 * Decides whether the BI flow may run and which screen it opens, using app config, the login
 * session and values stored in preferenceHelper, and turns server errors into display text. The
 * three stored-value checks share two fields, and the start helper uses two of them to pick a
 * launch screen. The three error-message helpers follow one pattern with different accepted code
 * lists. The reset helper clears profile attributes before BI details.
 */
package com.melvivex.mcommerce.opal.sephora

import android.content.Intent
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.sephora.view.BIMainActivity
import session.SessionManager

abstract class BIUtility {
    companion object {
        /**
         * Both parts are needed: a null config counts as disabled, and because && short-circuits,
         * the session is not read when the feature is off.
         */
        fun isBICallEligible(): Boolean {
            return MelvivexPhoneApplication.config?.featureSephoraBannerEnabled == true
                    && SessionManager.getInstance(MelvivexPhoneApplication.getInstance())
                .isLoggedIn
        }

        /**
         * Order matters: the verify check runs first, so a user with a pending OTP email and an
         * empty rewards id opens the OTP screen. If neither check holds, no "launch_screen" extra
         * is added. The result returns under request code 9001, which the caller must match in
         * onActivityResult.
         */
        fun startBIRegistrationFlow(activity: FragmentActivity) {
            val intent = Intent(activity, BIMainActivity::class.java)

            when {
                isBIUserNeedstoVerifyMail() -> {
                    intent.putExtra("launch_screen", "bi_otp_fragment")
                }
                isBIUserNeedstoEnroll() -> {
                    intent.putExtra("launch_screen", "bi_linkaccount_fragment")
                }
            }

            activity.startActivityForResult(intent, 9001)
        }

        /**
         * With a non-null preferenceHelper, this is false exactly when isBIUserNeedstoEnroll or
         * isBIUserNeedstoVerifyMail is true. With a null helper, all three checks return false.
         */
        fun isBIUserLinked(): Boolean {
            val instance = MelvivexPhoneApplication.getInstance()
            return instance.preferenceHelper != null &&
                    !TextUtils.isEmpty(instance.preferenceHelper.biRewardsId) &&
                    TextUtils.isEmpty(instance.preferenceHelper.getBiRewardsIdLinkPendingOTPEmail())
        }

        fun isBIUserNeedstoEnroll(): Boolean {
            val instance = MelvivexPhoneApplication.getInstance()
            return instance.preferenceHelper != null &&
                    TextUtils.isEmpty(instance.preferenceHelper.biRewardsId)
        }

        fun isBIUserNeedstoVerifyMail(): Boolean {
            val instance = MelvivexPhoneApplication.getInstance()
            return instance.preferenceHelper != null &&
                    !TextUtils.isEmpty(instance.preferenceHelper.getBiRewardsIdLinkPendingOTPEmail())
        }

        /**
         * Kotlin's nullable String equals returns false for a null partnership. The match ignores
         * case, so "SEPHORA" passes when the banner flag is on.
         */
        fun isProductSephoraEligible(partnership: String?): Boolean {
            val config = MelvivexPhoneApplication.config
            return config?.featureSephoraBannerEnabled == true &&
                    partnership.equals("Sephora", true)
        }

        /**
         * Needs no config flag, unlike isProductSephoraEligible; the match is case-insensitive,
         * and null gives false.
         */
        fun isProductMarketPlaceEligible(partnership: String?): Boolean {
            return partnership.equals("marketplace", true)
        }

        /**
         * Html.FROM_HTML_MODE_LEGACY requires API 24 or higher; the Spanned result keeps styling
         * until a caller calls toString.
         */
        fun getHTML(htmlString: String): CharSequence {
            val formattedText: Spanned =
                Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
            return formattedText
        }

        /**
         * Only the listed codes show the server message, with its HTML parsed and markup dropped
         * by toString. The match is case-sensitive, so "sephora1002" falls through, as do an empty
         * code and a null error.
         */
        fun getRegistrationCreateErrorMsg(error: Error?): String {
            if (error != null) {
                val biCode = error.errorCode
                if (!TextUtils.isEmpty(biCode) &&
                    (biCode.equals("SEPHORA1002", false) ||
                            biCode.equals("SEPHORA1013", false) ||
                            biCode.equals("SEPHORA1014", false))
                ) {
                    return getHTML(error.message).toString()
                }
            }

            return "Something went wrong. Please try again"
        }

        /**
         * Same pattern as getRegistrationCreateErrorMsg, but the accepted codes differ after the
         * first.
         */
        fun getLinkAccountErrorMsg(error: Error?): String {
            if (error != null) {
                val biCode = error.errorCode
                if (!TextUtils.isEmpty(biCode) &&
                    (biCode.equals("SEPHORA1002", false) ||
                            biCode.equals("SEPHORA1008", false) ||
                            biCode.equals("SEPHORA1015", false))
                ) {
                    return getHTML(error.message).toString()
                }
            }
            return "Something went wrong. Please try again"
        }

        /**
         * Accepts four codes. The first two are shared with getLinkAccountErrorMsg, and the other
         * two are specific to OTP validation.
         */
        fun getValidateOTPErrorMsg(error: Error?): String {
            if (error != null) {
                val biCode = error.errorCode
                if (!TextUtils.isEmpty(biCode) &&
                    (biCode.equals("SEPHORA1002", false) ||
                            biCode.equals("SEPHORA1008", false) ||
                            biCode.equals("SEPHORA1007", false) ||
                            biCode.equals("SEPHORA1006", false))
                ) {
                    return getHTML(error.message).toString()
                }
            }
            return "Something went wrong. Please try again"
        }

        fun removeBISephoraDetails() {
            MelvivexPhoneApplication.getInstance().preferenceHelper.removeBISephoraDetails()
        }

        fun removeProfileAttributes() {
            MelvivexPhoneApplication.getInstance().preferenceHelper.removeBIProfileAttributes()
        }

        /**
         * Clears profile attributes first, then BI details; after this, with the helper present,
         * isBIUserLinked depends on what removeBISephoraDetails clears.
         */
        fun resetAllSephoraState() {
            removeProfileAttributes()
            removeBISephoraDetails()
        }
    }
}
