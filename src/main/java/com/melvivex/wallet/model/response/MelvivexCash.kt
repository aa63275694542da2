/*
 * Holds one cash record decoded by Gson from JSON, with each field bound to the key named in its
 * @SerializedName annotation; every field is nullable and defaults to null, so missing keys stay
 * null.
 */
package com.melvivex.wallet.model.response

import com.google.gson.annotations.SerializedName

/**
 * Equality and hashCode cover every field, so changing a var changes both. The class sets no link
 * between startDate or endDate and their formatted strings.
 */
data class MelvivexCash(
    @SerializedName("id")
     var id: String? = null,
    @SerializedName("pin")
   var pin: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("disclaimer")
    var disclaimer: String? = null,
    @SerializedName("eventId")
    var eventId: String? = null,
    @SerializedName("eventIdentifier")
    var eventIdentifier: String? = null,
    @SerializedName("balance")
    var balance: Number? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("typeCodeId")
    var typeCodeId: String? = null,
    @SerializedName("startDate")
    var startDate: Long? = null,
    @SerializedName("endDate")
    var endDate: Long? = null,
    @SerializedName("formattedStartDate")
    var formattedStartDate: String? = null,
    @SerializedName("formattedEndDate")
    var formattedEndDate: String? = null,
    @SerializedName("source")
    var source: String? = null

)
