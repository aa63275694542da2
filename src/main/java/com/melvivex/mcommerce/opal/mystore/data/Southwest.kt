package com.melvivex.mcommerce.opal.mystore.data

import com.google.gson.annotations.SerializedName

/**
 * The southwest corner of a geocode [Viewport].
 */
data class Southwest (@SerializedName("lat") var lat : Double = 0.0, @SerializedName("lng") var lng : Double = 0.0)
