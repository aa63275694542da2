package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Describes a specific "slot" where an ad might be placed.
 *
 * @property adChannel The advertising channel.
 * @property adSpace The common category for this ad slot.
 * @property adLocation The specific UI location where the ad will be displayed.
 * @property promotionType The type of sponsored promotion.
 * @property logValue An optional value for logging purposes.
 */
data class SlotDescriptor(
    @Json(name = "promotionType")
    val promotionType: PromotionType?,
    @Json(name = "adChannel")
    val adChannel: AdChannel,
    @Json(name = "adSpace")
    val adSpace: AdSpace,
    @Json(name = "adLocation")
    val adLocation: AdLocation,
    @Json(name = "logValue")
    val logValue: String? = null
) : Serializable {
    /**
     * Changing this UID makes instances serialized earlier fail to deserialize with
     * InvalidClassException. As a const in the companion it becomes a static field of
     * SlotDescriptor, which is where serialization looks for it.
     */
    companion object {
        private const val serialVersionUID: Long = 123
    }

    /**
     * An enumeration of all possible specific UI locations for an ad.
     */
    @JsonClass(generateAdapter = false)
    enum class AdLocation(val value: String) {
        @Json(name="ADD_BUY_CAROUSEL")
        ADD_BUY_CAROUSEL("ADD_BUY_CAROUSEL"),
        @Json(name="BOTTOM")
        BOTTOM("BOTTOM"),
        @Json(name="GRID")
        GRID("GRID"),
        @Json(name="LEADERBOARD")
        LEADERBOARD("LEADERBOARD"),
        @Json(name="LEADERBOARD_UPPER")
        LEADERBOARD_UPPER("LEADERBOARD_UPPER"),
        @Json(name="LEADERBOARD_LOWER")
        LEADERBOARD_LOWER("LEADERBOARD_LOWER"),
        @Json(name="MARQUEE_BANNER")
        MARQUEE_BANNER("MARQUEE_BANNER"),
        @Json(name="PMP_CAROUSEL")
        PMP_CAROUSEL("PMP_CAROUSEL"),
        @Json(name="FEATURED_CAROUSEL")
        FEATURED_CAROUSEL("FEATURED_CAROUSEL"),
        @Json(name="SIDERAIL")
        SIDERAIL("SIDERAIL"),
        @Json(name="TOP")
        TOP("TOP"),
        @Json(name="PENCIL_TOP")
        PENCIL_TOP("PENCIL_TOP"),
        @Json(name="PENCIL")
        PENCIL("PENCIL"),
        @Json(name="PENCIL_BOTTOM")
        PENCIL_BOTTOM("PENCIL_BOTTOM"),
        @Json(name="BULLETIN")
        BULLETIN("BULLETIN"),
        @Json(name="SPONSORED_TOP")
        SPONSORED_TOP("SPONSORED_TOP"),
        @Json(name="BRAND_SPOTLIGHT")
        BRAND_SPOTLIGHT("BRAND_SPOTLIGHT")

    }
}
