/*
 * Turns one offer's raw fields into display text for checkout: the used amount, an expiry label, a
 * disclaimer and a description with fallbacks, and a message explaining why an offer is irrelevant
 * or locked. The state is kept as a string and converted to OfferState on each call, so it must
 * equal an OfferState constant name or the call throws. isSelected is Compose state, so
 * composables that read it recompose when it changes.
 */
package app.checkout.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ext.DateFormatter
import app.ext.formatDoubleCurrency
import app.ext.parseDate
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.OfferState

/**
 * Holds the offer's raw fields; the methods below turn them into display text, and the private
 * fields are reachable only through them.
 */
data class OfferData(
        val amount: Double,
        val code: String?,
        private val description: String?,
        private val disclaimer: String?,
        val expDate: String?,
        private val isBestOffer: Boolean,
        private val message: String?,
        val name: String?,
        private val offerCategory: String?,
        val offerType: String?,
        private val offerUsage: String?,
        private val receiptText: String?,
        private val redemptionLimit: RedemptionLimitItem?,
        val state: String,
        private val systemInitiated: Boolean,
        private val thresholdGap: String?,
        val isSelected: MutableState<Boolean>,
        val lockedReason: ArrayList<OfferLockedReason>?,
) {
    /**
     * Puts the currency-formatted amount into the used_amount resource template.
     */
    fun formatUsedAmount(context: Context): String {
        val usedAmount = context.getString(R.string.used_amount)
        return String.format(usedAmount, formatDoubleCurrency(amount))
    }

    /**
     * For example, "2024-03-05 10:00:00.000" gives the expiry label, a space, and the date as
     * "MMM. dd"; a null expDate returns "".
     */
    fun formatExpDate(context: Context): String {
        val expiredStringFormat = context.getString(R.string.expires_date_title_expires)
        val parsedDate = expDate?.let {
            it.parseDate("yyyy-MM-dd HH:mm:ss.SSS")
        }
        // An unparsable date also gives ""
        return if (parsedDate != null) {
            expiredStringFormat + " " + parsedDate?.let {
                DateFormatter.format(
                    it, "MMM. dd"
                )
            }
        } else {
            ""
        }
    }

    /**
     * Falls back to the description, then to "".
     */
    fun getDisclaimer(): String {
        return disclaimer ?: description ?: ""
    }

    /**
     * Falls back to the code, then to "".
     */
    fun getDescription(): String {
        return description ?: code ?: ""
    }

    /**
     * Only the first locked reason is read, and a missing value becomes "0". Unknown keys, an
     * empty list and other states all give "".
     */
    fun getStateMessage(context: Context): String {
        if (OfferState.valueOf(state) == OfferState.IRRELEVANT) {
            return context.getString(R.string.irrelevant_coupon_error_text)
        } else if (OfferState.valueOf(state) == OfferState.LOCKED) {
            lockedReason?.let {
                if (it.isNotEmpty()) {
                    val key = it[0].key
                    val value = it[0].value ?: "0"
                    if (key == "awayAmount") {
                        val str = context.getString(R.string.locked_reason_away_from_offer_unlock, formatDoubleCurrency(value.toDouble()))
                        return String.format(str)
                    } else if (key == "requiredTendertype" && value == "KCC") {
                        return context.getString(R.string.locked_reason_value_KCC)
                    } else if (key == "couponMax") {
                        val str = context.getString(R.string.locked_reason_max_coupons, value)
                        return String.format(str)
                    } else if (key == "reqQuantity") {
                        val str = context.getString(R.string.locked_reason_req_quantity, value)
                        return String.format(str)
                    } else if (key == "allowedChannel") {
                        val str = context.getString(R.string.locked_reason_allowed_channel, value)
                        return String.format(str)
                    }
                    else return "";

                }

            }

        }
        return ""
    }

    /**
     * Throws like getStateMessage if state is not an OfferState name.
     */
    fun isQualifiedOrApplied(): Boolean {
        return (OfferState.valueOf(state) == OfferState.QUALIFIED) || (OfferState.valueOf(state) == OfferState.APPLIED)

    }
}
