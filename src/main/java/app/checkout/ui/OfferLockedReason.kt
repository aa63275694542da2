/*
 * Key and value pair that Gson fills from JSON; either field stays null when absent.
 */
package app.checkout.ui

import com.google.gson.annotations.SerializedName

data class OfferLockedReason(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("value")
        val value: String? = null

)
