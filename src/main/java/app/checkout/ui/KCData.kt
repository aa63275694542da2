/*
 * Models one KC entry with its balances, dates and state, and builds localized display strings
 * from them. Each formatter reads a string resource through the given Context and fills in a
 * currency amount. Selection lives in a Compose MutableState, so UI that reads it recomposes when
 * it changes.
 */
package app.checkout.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ext.formatDoubleCurrency
import app.ext.formatIntCurrency
import com.melvivex.mcommerce.opal.R
import java.math.BigDecimal

data class KCData(
    var amount: Double = 0.0,
    var cardNumber: String? = null,
    var expDate: String? = null,
    var expired: Boolean = false,
    var future: Boolean = false,
    var id: String? = null,
    var itemKey: String? = null,
    var originalBalance: Double = 0.0,
    var remainingBalance: Double = 0.0,
    var startDate: String? = null,
    var state: String? = null,
    var subTypeCode: String? = null,
    var isSelected: MutableState<Boolean>,
    var formattedEndDate: String? = null,
    var formattedStartDate: String? = null,
) {
    // Whole amounts are formatted without decimals
    private fun formatAmount (d: Double): String {
        // BigDecimal(Double) keeps the exact binary value. So 25.0 leaves remainder 0 and goes to
        // formatIntCurrency(25), while 25.5 leaves 0.5 and uses formatDoubleCurrency.
        val bd = BigDecimal(d)
        val mod = bd.remainder(BigDecimal(1))
        return if (mod.equals(BigDecimal.ZERO)){
            (formatIntCurrency(d.toInt()))
        }else{
            (formatDoubleCurrency(d))
        }
    }

    fun getExpiringText(context: Context): String {
        return when{
            // A null or empty end date gives an empty string, not the label alone.
            formattedEndDate.isNullOrEmpty() -> ""
            else -> (context.getString(R.string.expiring_text) + " " + formattedEndDate)
        }
    }

    fun formatAvailableBalance (context: Context, isParent: Boolean): String {
        val resId = if(isParent)
            R.string.parent_melvivex_cash_title_text
        else
            R.string.available_kc_amount
        // Both titles show originalBalance, not remainingBalance.
        return String.format(context.getString(resId), formatAmount(originalBalance));
    }

    fun formatUsedAmount(context: Context): String {
        // This always keeps decimals, unlike formatBeingUsedToday.
        return String.format(context.getString(R.string.used_amount), formatDoubleCurrency(amount))
    }

    fun formatBeingUsedToday(context: Context): String {
        return String.format(context.getString(R.string.being_used_today), formatAmount(amount))
    }


}
