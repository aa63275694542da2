/*
 * Holds the registry id, product id and SKU that Gson maps from the JSON keys registryid,
 * productid and sku.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class RegistryAddToCartVO(
    @SerializedName("registryid")
    var addToCartRegistryId: String? = null,

    @SerializedName("productid")
    var productId: String? = null,

    @SerializedName("sku")
    var skuId: String? = null
): IValueObject
