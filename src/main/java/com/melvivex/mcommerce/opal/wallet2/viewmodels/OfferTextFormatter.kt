/*
 * Turns a WalletItem's status, dates, promo code, redemption limit and sub-type into the strings
 * and colour an offer card shows. Each function is a stateless lookup on the item, and some read
 * string resources from the Context they are passed, so the functions can be called in any order.
 * Status, sub-type and the supcUsed marker are compared case-insensitively against fixed literals.
 * Most empty or unmatched inputs fall back to blank strings, null, a default disclaimer or a base
 * colour.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.wallet.model.common.WalletItem
import config.WalletDefaults
import java.util.Locale

object OfferTextFormatter {
    fun getExpirationLabel(response: WalletItem, context: Context): String {
        val status = response.status

        // Both default to a single space, so a non-empty status that matches no branch, such as
        // EXPIRED, returns three spaces.
        var label = " "
        var value = " "

        if (!TextUtils.isEmpty(status)) {
            // PENDING and FUTURE show the start date, and ACTIVE and AVAILABLE show the end date;
            // REDEEMED sets only the label, so its result ends in a space plus the single-space
            // value.
            if (status.equals("PENDING", ignoreCase = true) ||
                status.equals("FUTURE", ignoreCase = true)) {

                label = context.resources.getString(R.string.expires_date_title_starts)
                value = response.formattedStartDate
            } else if (status.equals("ACTIVE", ignoreCase = true) ||
                status.equals("AVAILABLE", ignoreCase = true)) {

                label = context.resources.getString(R.string.expires_date_title_expires)
                value = response.formattedEndDate
            } else if (status.equals("REDEEMED", ignoreCase = true)) {
                label = context.resources.getString(R.string.expires_date_value_redeemed)
            }
        } else {
            // An empty status returns one space, which is shorter than the three-space result for
            // an unmatched status.
            return " "
        }

        return "$label $value"
    }

    fun getDisclaimerText(response: WalletItem): String {
        return if (TextUtils.isEmpty(response.disclaimer)) {
            // A null or empty disclaimer falls back to the configured default text.
            WalletDefaults.defaultDisclaimer!!
        } else response.disclaimer!!
    }

    fun getDescriptionText(response: WalletItem): String {
        var value = response.description

        // With no description, items without a SUPC marker (an empty value or "NON-SUPC") show
        // their promo code instead, and SUPC items show a single space.
        if (TextUtils.isEmpty(value)) {
            value = if (TextUtils.isEmpty(response.supcUsed)
                            || response.supcUsed.equals("NON-SUPC", ignoreCase = true)) {
                response.promoCode
            } else {
                " "
            }
        }

        return value!!
    }

    fun getOfferTypeText(response: WalletItem, context: Context): String {
        var offerText = " "
        val resources = context.resources

        // The whole offer-type line depends on this config flag. If appUtils or config is null,
        // the flag counts as disabled.
        val config = MelvivexPhoneApplication
                .getInstance().appUtils?.config?.isShowWalletOfferTypeFeatureEnabled

        if (config == true) {
            val subTypeCode = response.subTypeCode

            // An empty sub-type leaves offerText as a single space even when the feature is
            // enabled.
            if (!TextUtils.isEmpty(subTypeCode)) {
                val builder = StringBuilder("Offer valid ")

                // The MUPC prefix is added only for multi-use limits whose mupcType is exactly
                // "Marketing", a case-sensitive check unlike the sub-type ones; for example,
                // usageLimit 3 is passed as 3 into the format resource ahead of the channel text.
                if (response.redemptionLimit != null && response.redemptionLimit.usageLimit > 1 &&
                        response.redemptionLimit.mupcType == "Marketing") {
                    val mupcString = resources.getString(R.string.format_subtext_for_mupc_marketing)
                    val mupcText = String.format(mupcString,
                            response.redemptionLimit.usageLimit.toInt())
                    builder.append(mupcText).append(" ")
                }

                // For example, "Online" produces "Offer valid online " followed by the only_text
                // resource.
                if (subTypeCode.equals("Online", ignoreCase = true)) {
                    builder.append(subTypeCode.lowercase(Locale.getDefault())).append(" ")
                                         .append(resources.getString(R.string.only_text))
                } else if (subTypeCode.equals("Store", ignoreCase = true)) {
                    builder.append(resources.getString(R.string.in_text)).append(" ")
                                         .append(subTypeCode.lowercase(Locale.getDefault())).append(" ")
                                         .append(resources.getString(R.string.only_text))
                } else if (subTypeCode.equals("Online and Store", ignoreCase = true)) {
                    builder.append(resources.getString(R.string.online_and_store))
                } else {
                    // An unrecognised sub-type returns one space and discards the builder,
                    // including any MUPC prefix already appended.
                    return " "
                }

                offerText = builder.toString()
            }
        }

        return offerText
    }

    fun getUsageText(response: WalletItem, context: Context): String {
        var usageCountLabel = "  "
        val resources = context.resources

        // Usage text applies only to SUPC items; all other items get two spaces.
        if (TextUtils.isEmpty(response.supcUsed) ||
                response.supcUsed.equals("NON-SUPC", ignoreCase = true)) {
            return usageCountLabel
        }

        // A missing limit or a limit of exactly 1 uses the fixed single-use message. For example,
        // usageLimit 5 with usageCount 2 gives remaining 3, so the text is the title, then "3",
        // the format resource, then "5".
        if (response.redemptionLimit != null && response.redemptionLimit.usageLimit != 1) {
            val remainingValue = (response.redemptionLimit.usageLimit - response.redemptionLimit.usageCount).toInt()

            val availName = resources.getString(R.string.usage_count_val_format)
            val valditName = resources.getString(R.string.usage_count_title)
            val maxVal = response.redemptionLimit.usageLimit.toInt()

            val availLabel = "$remainingValue $availName $maxVal"

            usageCountLabel = "$valditName $availLabel"
        } else {
            usageCountLabel = resources.getString(R.string.supc_usage_msg)
        }

        return usageCountLabel
    }

    fun getPromoCodeText(response: WalletItem): String? {
        var promoCode: String? = null
        // Store sub-types return null so no code is shown; any other sub-type, including null,
        // passes when a promo code exists.
        if (!TextUtils.isEmpty(response.promoCode) && !response.subTypeCode.equals("Store", ignoreCase = true)) {
            promoCode = response.promoCode
        }

        return promoCode
    }

    fun getStatusColor(response: WalletItem): Int {
        // This starting colour is kept for an empty status or any status not listed below, such as
        // FUTURE or AVAILABLE.
        var colorCode = Color.parseColor("#000000")
        val status = response.status

        if (!TextUtils.isEmpty(status)) {
            if (status.equals("PENDING", ignoreCase = true)) {
                colorCode = Color.parseColor("#b35a00")
            } else if (status.equals("ACTIVE", ignoreCase = true)) {
                colorCode = Color.parseColor("#128500")
            } else if (status.equals("EXPIRED", ignoreCase = true)) {
                colorCode = Color.parseColor("#dd0000")
            } else if (status.equals("REDEEMED", ignoreCase = true)) {
                colorCode = Color.parseColor("#458DDA")
            }
        }

        return colorCode
    }

    fun isStoreRedeemable(supcUsed: String?, subTypeCode: String?): Boolean {
        // True only for SUPC items whose sub-type is "Store" or "Online and Store";
        // short-circuiting rejects empty inputs before the string comparisons run.
        return !TextUtils.isEmpty(supcUsed)
                && !supcUsed.equals("NON-SUPC", ignoreCase = true)
                && !TextUtils.isEmpty(subTypeCode)
                && (subTypeCode.equals("Store", ignoreCase = true) || subTypeCode.equals("Online and Store",
                ignoreCase = true))
    }
}
