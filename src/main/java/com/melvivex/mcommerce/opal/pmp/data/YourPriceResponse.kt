package com.melvivex.mcommerce.opal.pmp.data

import androidx.compose.runtime.internal.StabilityInferred
import app.data.product.PriceOfferInfo
import app.data.product.YourPriceProductResponse
import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.framework.vo.IValueObject

/**
 * Response model for Your Price API.
 */
@StabilityInferred(parameters = 0)
data class YourPriceResponse(
    /**
     * List of processed product pricing information.
     */
    @SerializedName("products")
    val products: List<YourPriceProductResponse>? = null,

    /**
     * List of errors at the root of the response.
     */
    @SerializedName("errors")
    val errors: List<Any>? = null,

    /**
     * List of applicable coupon and offer information.
     */
    @SerializedName("offerInfo")
    val offerInfo: List<PriceOfferInfo>? = null,

    /**
     * List of supported payment types.
     */
    @SerializedName("paymentTypes")
    val paymentTypes: List<String>? = null
) : IValueObject
