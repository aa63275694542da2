/*
 * Gson-mapped list of WorkingHours tied to an effectiveFrom string, defaulting to null and an
 * empty list.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class WorkingHourDetails(
    @SerializedName("effectiveFrom")
    var effectiveFrom: String? = null,
    @SerializedName("workingHours")
    var workingHours: ArrayList<WorkingHours> = ArrayList()
)
