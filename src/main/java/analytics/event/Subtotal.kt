/*
 * Pairs an integer amount, zero by default, with an optional currency string.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class Subtotal(
    @SerializedName("amount")
    var amount: Int = 0,
    @SerializedName("currency")
    var currency: String? = null
)
