/*
 * Holds the JSON experiences array, which defaults to an empty list when absent.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class PopularityVO(
        @SerializedName("experiences") var experiences: ArrayList<Experiences> = arrayListOf()
)
