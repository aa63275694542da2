/*
 * Turns a cash wallet item into the texts and color shown for it: whether it counts as available,
 * a validity line, a disclaimer, the amount, the status text and the status color. Each method
 * reads only the item and, for some, string resources, so there is no shared state and no call
 * order.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.melvivex.mcommerce.opal.R
import com.melvivex.wallet.model.common.WalletItem
import config.WalletDefaults
import java.text.DecimalFormat
import java.text.Format

object MelvivexCashTextFormatter {
    fun isAvailable(response: WalletItem): Boolean {
        // Only a status of AVAILABLE or PENDING, case ignored, counts as available; an empty or
        // null status gives false.
        return !TextUtils.isEmpty(response.status) && (response.status.equals("AVAILABLE", ignoreCase = true) || response.status.equals("PENDING", ignoreCase = true))
    }

    fun getValidityText(response: WalletItem, context: Context): String {
        // Short-term offers switch to their own format string; both formats receive the start date
        // and then the end date as arguments.
        var validStringFormat = R.string.kc_long_term_offer_format

        if (response.isShortTermOffer) {
            validStringFormat = R.string.kc_short_term_offer_format
        }

        val validTimeFormat = arrayOf<Any>(response.formattedStartDate, response.formattedEndDate)

        val validMsgFormat = context.resources.getString(validStringFormat)

        return String.format(validMsgFormat, *validTimeFormat)
    }

    fun getDisclaimerText(response: WalletItem): String {
        return if (TextUtils.isEmpty(response.disclaimer)) {
            WalletDefaults.defaultDisclaimer!!
        } else response.disclaimer!!
    }

    fun getAmountText(response: WalletItem, context: Context): String {
        val resources = context.resources
        val numberFormat: Format = DecimalFormat("0.00")
        val amount = response.value

        // The result is the dollar string, the two-decimal value, a space and the label, so 10
        // gives "<dollar>10.00 <melvivex_cash>".
        return (resources.getString(R.string.dollar) +
                numberFormat.format(amount?.toDouble())
                + " " + resources.getString(R.string.melvivex_cash))
    }

    fun getUiStatus(response: WalletItem): String {
        // An empty status yields a single space rather than an empty string; otherwise the text
        // shown is uiStatus, not status.
        return if (TextUtils.isEmpty(response.status)) {
            " "
        } else response.uiStatus!!
    }

    fun getStatusColor(response: WalletItem): Int {
        var colorCode = Color.parseColor("#000000")
        val status = response.status

        // PENDING, AVAILABLE, EXPIRED and REDEEMED, case ignored, each pick their own color; any
        // other or empty status keeps the default #000000.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("PENDING", ignoreCase = true)) {
                colorCode = Color.parseColor("#b35a00")
            } else if (status.equals("AVAILABLE", ignoreCase = true)) {
                colorCode = Color.parseColor("#128500")
            } else if (status.equals("EXPIRED", ignoreCase = true)) {
                colorCode = Color.parseColor("#dd0000")
            } else if (status.equals("REDEEMED", ignoreCase = true)) {
                colorCode = Color.parseColor("#458DDA")
            }
        }

        return colorCode
    }
}
