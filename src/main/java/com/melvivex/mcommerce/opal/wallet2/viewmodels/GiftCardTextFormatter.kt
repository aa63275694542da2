/*
 * Builds the display strings for a gift card wallet item from string resources: a subtitle chosen
 * by item type, a disclaimer that falls back to the wallet default, and a title holding the value.
 * Each method reads only the item and the context's resources, so they can be called in any order.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels

import android.content.Context
import android.text.TextUtils
import com.melvivex.mcommerce.opal.R
import com.melvivex.wallet.model.common.WalletItem
import config.WalletDefaults
import java.text.DecimalFormat
import java.text.Format

object GiftCardTextFormatter {
    fun getSubtitle(response: WalletItem, context: Context): String {
        val resources = context.resources

        // A type of "kmrc" in any letter case selects the merchandise credit subtitle; any other
        // type, null included, gets the gift card subtitle.
        val subtitle = if (response.typeOfWalletItem.equals("kmrc", ignoreCase = true)) {
            resources.getString(R.string.merchandise_credit_sub_title)
        } else {
            resources.getString(R.string.gift_card_sub_title)
        }

        return subtitle
    }

    fun getDisclaimerText(response: WalletItem): String {
        return if (TextUtils.isEmpty(response.disclaimer)) {
            WalletDefaults.defaultDisclaimer!!
        } else response.disclaimer!!
    }

    fun getTitleText(response: WalletItem, context: Context): String {
        val resources = context.resources
        // The value is formatted with two fixed decimals, so 25 becomes "25.00", and that string
        // is the single argument of the title format.
        val numberFormat: Format = DecimalFormat("0.00")
        val amount = response.value

        val formatValue = arrayOf<Any>(numberFormat.format(amount?.toDouble()))

        val giftTitle = resources.getString(R.string.gift_card_title_format)
        return String.format(giftTitle, *formatValue)
    }
}
