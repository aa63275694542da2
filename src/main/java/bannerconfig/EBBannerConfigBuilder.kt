package bannerconfig

import earlybird.EBBannerVO

/**
 * Builds the early-bird banner settings. Nothing given means no event is configured: no date, no
 * duration, no URL, so the timer reports an error and no countdown shows.
 */
class EBBannerConfigBuilder(
    private val date: String? = null,
    private val eventDuration: Long = 0,
    private val bannerEarlyBirdConfigUrl: String? = null
) {
    fun build(): EBBannerVO = EBBannerVO(date, eventDuration, bannerEarlyBirdConfigUrl)
}
