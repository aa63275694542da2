/*
 * Holds a shopper's account, session, loyalty and payment details as read from JSON by Gson, with
 * each property bound to the key in its SerializedName annotation. Nested profile and segment
 * objects start as empty instances rather than null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON keep these defaults, such as false flags and an empty paymentTypesList.
 */
data class UserData(
    @SerializedName("profile")
    var profile: Profile? = Profile(),
    @SerializedName("sessionStatus")
    var sessionStatus: String? = null,
    @SerializedName("profileLinkedLoyaltyId")
    var profileLinkedLoyaltyId: String? = null,
    @SerializedName("customerSegments")
    var customerSegments: CustomerSegments? = CustomerSegments(),
    @SerializedName("paymentSegments")
    var paymentSegments: PaymentSegments? = PaymentSegments(),
    @SerializedName("keepMeSignedIn")
    var keepMeSignedIn: Boolean = false,
    @SerializedName("paymentTypesList")
    var paymentTypesList: ArrayList<String> = ArrayList(),
    @SerializedName("passwordChallengeRequired")
    var passwordChallengeRequired: Boolean = false,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("emailId")
    var emailId: String? = null,
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,
    @SerializedName("enrollLoyaltyAndSalesAlert")
    var enrollLoyaltyAndSalesAlert:Boolean? = false
)
