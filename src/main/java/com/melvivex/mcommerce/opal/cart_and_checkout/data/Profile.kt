/*
 * Models a shopper profile read from JSON by Gson, with each property tied to its key through
 * @SerializedName.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves its property null, except optInIndicator,
 * which is non-null and stays false.
 */
data class Profile(
    @SerializedName("profileId")
    var profileId: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("loyaltyId")
    var loyaltyId: String? = null,
    @SerializedName("emailId")
    var emailId: String? = null,
    @SerializedName("loyaltyPointBalance")
    var loyaltyPointBalance: Float? = null,
    @SerializedName("optInIndicator")
    var optInIndicator: Boolean = false,
    @SerializedName("accountStatus")
    var accountStatus: String? = null,
    @SerializedName("storeNum")
    var storeNum: String? = null
)
