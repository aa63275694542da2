/*
 * Gson maps onboarding JSON into these nested data classes: a carousel of content cards with one
 * primary button, and a list of steps, each carrying an image, buttons, optional auto-advance and
 * analytics. Every field is nullable with a null default, so a missing or null JSON key simply
 * leaves that property null. The companion constants hold the string codes that callers compare
 * these fields against.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

data class OnboardingVO(
    @SerializedName("carousel") val carousel: Carousel? = null,
    @SerializedName("steps") val steps: List<Step>? = null
) {
    data class Carousel(
        @SerializedName("content") val content: List<CarouselContent>? = null,
        @SerializedName("primary_button") val primaryButton: Button? = null
    )

    data class CarouselContent(
        @SerializedName("id") val id: String? = null,
        @SerializedName("image") val image: Image? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("analytic") val analytic: Analytic? = null
    )

    /**
     * Image describes where a picture comes from; type decides whether url or name is the relevant
     * field.
     */
    data class Image(
        @SerializedName("type") val type: String? = null, // "local_asset" or "remote_url"
        @SerializedName("url") val url: String? = null,
        @SerializedName("name") val name: String? = null
    ) {
        companion object {
            const val TYPE_LOCAL_ASSET = "local_asset"
            const val TYPE_REMOTE_URL = "remote_url"
        }

        /**
         * Plain string equality against the constants, so a null or unrecognised type makes both
         * isLocalAsset and isRemoteUrl return false.
         */
        fun isLocalAsset(): Boolean = type == TYPE_LOCAL_ASSET
        fun isRemoteUrl(): Boolean = type == TYPE_REMOTE_URL
    }

    /**
     * Steps arrive in JSON array order; nothing here sorts them by order, so callers that need
     * that sequence must sort themselves.
     */
    data class Step(
        @SerializedName("id") val id: String? = null, // "deals", "in_store_helper", "rewards"
        @SerializedName("order") val order: Int? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("image") val image: Image? = null,
        @SerializedName("body") val body: String? = null,
        @SerializedName("primary_button") val primaryButton: Button? = null,
        @SerializedName("secondary_button") val secondaryButton: Button? = null,
        @SerializedName("auto_advance") val autoAdvance: AutoAdvance? = null,
        @SerializedName("analytic") val analytic: Analytic? = null
    ) {
        companion object {
            const val ID_DEALS = "deals"
            const val ID_IN_STORE_HELPER = "in_store_helper"
            const val ID_REWARDS = "rewards"
        }
    }

    /**
     * actionType is kept as raw text, so a value outside the companion constants matches none of
     * them and callers must handle that case.
     */
    data class Button(
        @SerializedName("title") val title: String? = null,
        @SerializedName("action_type") val actionType: String? = null, // "next", "skip", "request_location", "request_notifications", "finish"
        @SerializedName("analytic") val analytic: Analytic? = null
    ) {
        companion object {
            const val ACTION_NEXT = "next"
            const val ACTION_SKIP = "skip"
            const val ACTION_REQUEST_LOCATION = "request_location"
            const val ACTION_REQUEST_NOTIFICATIONS = "request_notifications"
            const val ACTION_FINISH = "finish"
        }
    }

    /**
     * A null delayMilliseconds is left as is here; no default delay is applied in this class.
     */
    data class AutoAdvance(
        @SerializedName("delay_milliseconds") val delayMilliseconds: Long? = null
    )

    data class Analytic(
        @SerializedName("type") val type: String? = null, // "screen" or "action"
        @SerializedName("parameters") val parameters: List<AnalyticParameter>? = null
    ) {
        companion object {
            const val TYPE_SCREEN = "screen"
            const val TYPE_ACTION = "action"
        }

        /**
         * Returns the value of the first parameter whose key matches, so with [a=1, a=2] looking
         * up "a" gives "1". It returns null when parameters is null, when no key matches, or when
         * the matching entry's value is null.
         */
        fun getParameterValue(key: String): String? {
            return parameters?.find { it.key == key }?.value
        }
    }

    data class AnalyticParameter(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null
    )
}
