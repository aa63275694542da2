/*
 * Groups a campaign id with its impression and click tracker strings, all required when
 * constructed.
 */
package com.melvivex.mcommerce.opal.framework.vo

data class SponsoredData(
    val campaignId: String,
    val impressionTracker: String,
    val clickTracker: String
)
