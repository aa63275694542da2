/*
 * Describes one stored payment method parsed from JSON: masked card number, token, type and
 * subtype, expiry, provisioning status and preferred flag. It is Serializable, so it can pass
 * through Java serialization.
 */
package com.melvivex.mcommerce.opal.bralerio.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is defaulted, so a missing JSON key leaves null. highRisk has no SerializedName, so
 * it matches on its own name and defaults to false.
 */
data class Payments(
    @SerializedName("paymentId")
    var paymentId: String? = null,
    @SerializedName("displayCardNumber")
    var displayCardNumber: String? = null,
    @SerializedName("extToken")
    var extToken: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("expiryMonth")
    var expiryMonth: String? = null,
    @SerializedName("expiryYear")
    var expiryYear: String? = null,
    @SerializedName("kpProvisionStatus")
    var kpProvisionStatus: String? = null,
    @SerializedName("preferredPayment")
    var preferredPayment: Boolean? = null,
    @SerializedName("subType")
    var subType: String? = null,
    var highRisk: Boolean? = false,

    ) : Serializable
