/*
 * Bundles page data and device info, serialized together into JSON by Gson.
 */
package com.melvivex.mcommerce.opal.common.util.monetization

import com.google.gson.Gson

data class KMNMonetizationData(
    val pageData: MonetizationPageData,
    val deviceInfo: DeviceInfo
) {

    fun toJSONString(): String {
        return Gson().toJson(this)
    }
}
