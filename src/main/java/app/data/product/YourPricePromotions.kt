/*
 * Wrapper holding one optional private simple promotion, null when absent.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPricePromotions(
    @SerializedName("simple") private val simple: YourPriceSimplePromotion? = null
)
