/*
 * Cobrand request holding session and profile IDs, both marked UserExclude, plus a paymentFeature
 * serialized under that name.
 */
package com.melvivex.mcommerce.opal.bralerio.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude

class MelvivexCobrandPO(@field:UserExclude val xSessionId: String, @field:UserExclude val xProfileId: String, @SerializedName("paymentFeature") var paymentFeature: String)
