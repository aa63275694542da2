/*
 * Carries an API key and secret under header-style JSON names. @Expose keeps both fields when Gson
 * skips unexposed ones.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Payload(

        @Expose
        @SerializedName("x-app-mob-api-key")
        var apiKey: String,

        @Expose
        @SerializedName("x-app-mob-api-secret")
        var apiSecret: String
)
