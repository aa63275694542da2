/*
 * Wraps a single Payload read from the JSON key payload and is passed around as an IValueObject.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SecretApiKeyVO (
    @Expose
    @SerializedName("payload")
    var payload: Payload
) : IValueObject
