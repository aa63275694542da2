/*
 * Holds a store's hours as seven JSON strings, DAY1 through DAY7, each set to empty text when its
 * key is absent.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class StoreWorkingHours(
    @SerializedName("DAY1") var DAY1: String? = "",
    @SerializedName("DAY2") var DAY2: String? = "",
    @SerializedName("DAY3") var DAY3: String? = "",
    @SerializedName("DAY4") var DAY4: String? = "",
    @SerializedName("DAY5") var DAY5: String? = "",
    @SerializedName("DAY6") var DAY6: String? = "",
    @SerializedName("DAY7") var DAY7: String? = ""
)
