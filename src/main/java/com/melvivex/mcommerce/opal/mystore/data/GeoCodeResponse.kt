package com.melvivex.mcommerce.opal.mystore.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the geocode lookup (`/maps/api/geocode/json`): the matched places, each with its
 * address parts, full text and coordinates. Missing keys stay empty.
 */
data class GeoCodeResponse(
    @SerializedName("results") val results: List<Result> = emptyList(),
    @SerializedName("status") val status: String? = null
) {
    data class Result(
        @SerializedName("address_components") val addressComponents: List<AddressComponent> = emptyList(),
        @SerializedName("formatted_address") val formattedAddress: String = "",
        @SerializedName("geometry") val geometry: Geometry = Geometry()
    )

    data class AddressComponent(
        @SerializedName("long_name") val longName: String = "",
        @SerializedName("short_name") val shortName: String = "",
        @SerializedName("types") val types: List<String> = emptyList()
    )

    data class Geometry(
        @SerializedName("location") val location: LatLng = LatLng()
    )

    data class LatLng(
        @SerializedName("lat") val lat: Double = 0.0,
        @SerializedName("lng") val lng: Double = 0.0
    )
}
