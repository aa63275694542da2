/*
 * Holds one price payload parsed by Gson: SKU ids, a validity window given both as text and as
 * epoch milliseconds, three price amounts, nested price details and promotions, and a display
 * type. Every field is nullable and defaults to null, so a missing key leaves it null.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceInfoResponse (
    @SerializedName("skuIds")
    val skuIds: List<Long>? = null,

    @SerializedName("startTime")
    val startTime: String? = null,

    @SerializedName("endTime")
    val endTime: String? = null,

    @SerializedName("startTimeEpochMillis")
    val startTimeEpochMillis: Long? = null,

    @SerializedName("endTimeEpochMillis")
    val endTimeEpochMillis: Long? = null,

    @SerializedName("listPrice")
    val listPrice: Double? = null,

    @SerializedName("sellingPrice")
    val sellingPrice: Double? = null,

    @SerializedName("clearancePrice")
    val clearancePrice: Double? = null,

    @SerializedName("yourPriceInfo")
    val yourPriceInfo: YourPriceInfo? = null,

    @SerializedName("promotions")
    val promotions: YourPricePromotions? = null,

    @SerializedName("displayType")
    val displayType: String? = null
)
