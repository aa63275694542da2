/*
 * Holds an early-bird banner's date, event duration and config URL.
 */
package earlybird

data class EBBannerVO(
    val date: String?,
    val eventDuration: Long,
    val bannerEarlyBirdConfigUrl: String?
)
