/*
 * Device description for monetization data; type defaults to "android", the others to null.
 */
package com.melvivex.mcommerce.opal.common.util.monetization

data class DeviceInfo(
    val type: String = "android",
    val model: String? = null,
    val version: String? = null
)
