/*
 * Describes one purchased line item as Gson parses it; every field is nullable, so a missing JSON
 * key leaves a null that callers must handle.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Only quantity is numeric, while prices and tax stay strings as received, so any arithmetic needs
 * parsing first. The JSON key itemStatus fills the property status, so the annotation string, not
 * the property name, decides the mapping.
 */
data class LineItem (
    @SerializedName("itemStatus")
    var status : String?,

    @SerializedName("size")
    var size : String?,

    @SerializedName("color")
    var color : String?,

    @SerializedName("displayName")
    var displayName : String?,

    @SerializedName("thumbNail")
    var thumbNail : String?,

    @SerializedName("soeUrl")
    var soeUrl : String?,

    @SerializedName("skuNumber")
    var skuNumber : String?,

    @SerializedName("quantity")
    var quantity : Int?,


    @SerializedName("regularUnitPrice")
    var regularUnitPrice : String?,


    @SerializedName("itemTax")
    var itemTax: String?,

    @SerializedName("saleUnitPrice")
    var saleUnitPrice : String?,

    @SerializedName("promoAdjustedUnitPrice")
    var promoAdjustedUnitPrice : String?,

    @SerializedName("productId")
    var productId: String?,

    @SerializedName("trackingNumber")
    var trackingNumber:String?,

    @SerializedName("trackingLink")
    var trackingLink: String?,

    @SerializedName("expirationDate")
    var expirationDate: String?
)
