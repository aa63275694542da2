/*
 * Gson model of a profile's payment segments; paymentTypes starts as an empty list when built
 * without arguments.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class PaymentSegments(
    @SerializedName("multipleKCCAccounts")
    var multipleKCCAccounts: Boolean? = null,
    @SerializedName("paymentTypes")
    var paymentTypes: ArrayList<String> = arrayListOf()
)
