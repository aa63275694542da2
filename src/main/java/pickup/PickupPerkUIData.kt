/*
 * Holds pickup-perk flags and counts, each defaulting to false or zero, and turns them into
 * display strings built from Android string resources.
 */
package pickup

import android.content.Context
import app.ext.formatIntCurrency
import com.melvivex.mcommerce.opal.R

data class PickupPerkUIData(
    private val showPopUp: Boolean = false,
    val showModule: Boolean = false,
    val incentiveEligible: Boolean = false,
    val incentiveQualified: Boolean = false,
    private val incentiveAmount: Int = 0,
    private val incentiveThreshold: Int = 0,
    val minCartThresholdMet: Boolean = false,
    val toggleItemsCount: Int = 0,
    private val totalItemCount: Int = 0,
) {
    /**
     * Fills the threshold-not-met resource string with incentiveAmount, formatted as currency by
     * formatIntCurrency.
     */
    fun getThresholdNotMetMessage(context: Context): String {
        return String.format(
            context.getString(R.string.pickup_perk_min_cart_threshold_not_met_error),
            formatIntCurrency(incentiveAmount)
        )
    }

    fun getPerkMessage(context: Context): String {
        // Returns a single space unless the module is shown and the user is incentive-eligible;
        // qualification then chooses between the plain perk message and the item-count message.
        return when {
            showModule && incentiveEligible && incentiveQualified -> String.format(context.getString(R.string.pickup_perk_message))

            showModule && incentiveEligible && !incentiveQualified -> String.format(
                context.getString(R.string.pickup_perk_itemcount),
                toggleItemsCount,
                totalItemCount
            )

            else -> " "
        }
    }
}
