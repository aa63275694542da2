/*
 * Holds setup-data request values as one Gson-mapped object, binding each property through
 * SerializedName to a JSON key that is mostly spelled differently from its Kotlin name, such as
 * x-correlation-id or master_token.
 */
package com.melvivex.mcommerce.opal.common.po

import com.google.gson.annotations.SerializedName

/**
 * All eleven properties are nullable, so a key absent from the JSON leaves its property null.
 */
data class GetSetupDataPO(
    @SerializedName("x-correlation-id")
    val correlationId: String?,
    @SerializedName("X-Profile-Id")
    val profileId: String?,
    @SerializedName("x-storeinfo")
    val storeInfo: String?,
    @SerializedName("x-channel")
    val channel: String?,
    @SerializedName("User-Agent")
    val userAgent: String?,
    @SerializedName("app-version")
    val appVersion: String?,
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("loyaltyId")
    val loyaltyId: String?,
    @SerializedName("master_token")
    val masterToken: String?,
    @SerializedName("apigee-route")
    val apigeeRoute: String?,
    @SerializedName("x-app-mob-api-key")
    val apiKey: String?
)
