/*
 * Bounding box of northeast and southwest corners, read by Gson from same-named JSON keys.
 */
package com.melvivex.mcommerce.opal.mystore.data

import com.google.gson.annotations.SerializedName

data class Viewport (@SerializedName("northeast") var northeast : Northeast , @SerializedName("southwest") var southwest : Southwest)
