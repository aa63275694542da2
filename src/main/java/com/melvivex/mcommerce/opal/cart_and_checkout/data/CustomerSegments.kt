/*
 * Wraps the list of Segments read from the JSON key segments.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import androidx.compose.runtime.internal.StabilityInferred
import app.profile.Segments
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The list starts empty and mutable, so a response without the key gives no segments rather than
 * null.
 */
@StabilityInferred(parameters = 0)
data class CustomerSegments(
    @SerializedName("segments")
    var segments: ArrayList<Segments> = arrayListOf()
) {
}
