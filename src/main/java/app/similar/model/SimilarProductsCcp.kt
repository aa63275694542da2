package app.similar.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Context parameters for similar products API calls.
 */
@StabilityInferred(parameters = 1)
data class SimilarProductsCcp(
    @SerializedName("atgId") val atgId: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("departmentName") val departmentName: String? = null,
    @SerializedName("mcmId") val mcmId: String? = null,
    @SerializedName("partnership") val partnership: String? = null,
    @SerializedName("productNumbers") val productNumbers: String? = null,
    @SerializedName("rvProductNumbers") val rvProductNumbers: String? = null,
    @SerializedName("storeNumber") val storeNumber: String? = null,
    @SerializedName("subCategory") val subCategory: String? = null,
    @SerializedName("zipCode") val zipCode: String? = null,
    @SerializedName("custSegmentRewardsPilot") val custSegmentRewardsPilot: String? = null,
    @SerializedName("custSegmentHasKcc") val custSegmentHasKcc: String? = null,
    @SerializedName("custSegmentAssociate") val custSegmentAssociate: String? = null,
    @SerializedName("custSegmentMvc") val custSegmentMvc: String? = null,
    @SerializedName("custSegmentElite") val custSegmentElite: String? = null,
    @SerializedName("loyaltyId") val loyaltyId: String? = null,
    @SerializedName("paymentTypes") val paymentTypes: String? = null
)
