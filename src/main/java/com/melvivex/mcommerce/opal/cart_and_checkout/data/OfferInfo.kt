/*
 * Describes one offer as Gson maps it from JSON: its name, promo code, discount amount, date
 * window, texts and a nested object under gwpPwpInfo.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null except gwpPwpInfo, so callers must null-check each
 * value before use.
 */
data class OfferInfo (
                        @SerializedName("offerType")
                        var offerType: String? = null,
                        @SerializedName("offerName")
                        var offerName: String? = null,
                        @SerializedName("promoCode")
                        var promoCode: String? = null,
                        @SerializedName("description")
                        var description: String? = null,
                        @SerializedName("offerDiscount")
                        var offerDiscount: Double? = null,
                        @SerializedName("confirmationMessage")
                        var confirmationMessage: String? = null,
                        @SerializedName("startDate")
                        var startDate: String? = null,
                        @SerializedName("endDate")
                        var endDate: String? = null,
                        @SerializedName("disclaimer")
                        var disclaimer: String? = null,
                        @SerializedName("gwpPwpInfo")
                        var gwpPwpInfo: GwoPwpInfo? = GwoPwpInfo(),
                        @SerializedName("appliedSequence")
                        var appliedSequence: Int? = null,
                        @SerializedName("receiptText")
                        var receiptText: String? = null
)
