/*
 * Gson-mapped cobrand profile: one profile ID plus its list of Payments, which defaults to an
 * empty list.
 */
package com.melvivex.mcommerce.opal.bralerio.model

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

data class BraleRioCobrandVO(
    @SerializedName("profileId")
    var profileId: String? = null,
    @SerializedName("payments")
    var payments: ArrayList<Payments> = arrayListOf()
) : IValueObject
