/*
 * Holds the data for a place-order request as a mutable data class, and Gson maps each property to
 * the JSON key named in its SerializedName annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so the object can be built empty and filled in later: text fields
 * start as empty strings, version starts at -1, both delivery-date flags start true, the two
 * nested objects start freshly constructed, and the last three fields start null.
 */
data class PlaceOrderRequest(
    @SerializedName("cartId") var cartId: String? = "",
    @SerializedName("version") var version:Int? = -1,
    @SerializedName("nuData3DS") var nuData3DS: NuData3DS? = NuData3DS(),
    @SerializedName("accurateDeliveryDate") var accurateDeliveryDate: Boolean = true,
    @SerializedName("accurateDeliveryDateForBoss") var accurateDeliveryDateForBoss: Boolean = true,
    @SerializedName("nuData") var nuData: NuData = NuData(),
    @SerializedName("recaptchaV3ExecuteToken") var recaptchaV3ExecuteToken: String? = "",
    @SerializedName("recaptchaV3ExpectedAction") var recaptchaV3ExpectedAction: String? = "",
    @SerializedName("recaptchaV3SiteKey") var recaptchaV3SiteKey: String? ="",
    @SerializedName("lexisNexisSessionId") var lexisNexisSessionId: String? = "",
    @SerializedName("appIndicator") var appIndicator: Boolean? = null,
    @SerializedName("capcharev3") var capcharev3: Boolean? = null,
    @SerializedName("podInfo") var podInfo: String? = null,
)
