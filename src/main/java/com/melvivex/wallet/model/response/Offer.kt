/*
 * Holds one offer as read from a JSON response: Gson fills each property from the JSON key named
 * in its @SerializedName annotation, and the class has no logic of its own. Dates arrive both as
 * raw Long values and as preformatted strings, while the used count is a String and the limit is
 * an Int.
 */
package com.melvivex.wallet.model.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin gives the class a no-argument constructor, which
 * Gson uses, so keys absent from the JSON keep these defaults: empty channel and tender-type lists
 * and a limit of 0. As a data class with var properties, equals and hashCode cover every field, so
 * changing one after storing an offer in a set or map key changes its hash.
 */
data class Offer(

       @SerializedName("id")
       var id : String? = null,

       @SerializedName("code")
       var code : String? = null,

       @SerializedName("pin")
       var pin : String? = null,

       @SerializedName("type")
       var type : String? = null,

       @SerializedName("description")
       var description : String? = null,

       @SerializedName("disclaimer")
       var disclaimer : String? = null,

       @SerializedName("barcode")
       var barcode : String? = null,

       @SerializedName("channels")
       var channels : ArrayList<String> = ArrayList(),

       @SerializedName("channelDisplay")
       var channelDisplay : String? = null,

       @SerializedName("createdTime")
       var createdTime : String? = null,

       @SerializedName("eventName")
       var eventName : String? = null,

       @SerializedName("shareable")
       var shareable : Boolean? = null,

       @SerializedName("status")
       var status : String? = null,

       @SerializedName("endDate")
       var endDate : Long? = null,

       @SerializedName("startDate")
       var startDate : Long? = null,

       @SerializedName("formattedStartDate")
       var formattedStartDate : String? = null,

       @SerializedName("formattedEndDate")
       var formattedEndDate : String? = null,

       @SerializedName("storeEndDate")
       var storeEndDate : Long? = null,

       @SerializedName("storeStartDate")
       var storeStartDate : Long? = null,

       @SerializedName("supcUsed")
       var supcUsed : String? = null,

       @SerializedName("tenderTypes")
       var tenderTypes : ArrayList<String> = ArrayList(),

       @SerializedName("updatedTime")
       var updatedTime : String? = null,

       @SerializedName("typeCode")
       var typeCode : String? = null,

       @SerializedName("restricted")
       var restricted : String? = null,

       @SerializedName("eventId")
       var eventId : String? = null,

       @SerializedName("eventIdentifier")
       var eventIdentifier : String? = null,

       @SerializedName("usedCount")
       var usedCount : String? = null,

       @SerializedName("limit")
       var limit : Int? = 0

)
