/*
 * Groups the compile-time string keys of four feature flags in one object.
 */
package com.raltetia.core.utilities

object FeatureFlag {
    const val BOUNDING_BOX: String = "mobile-sdk-use-bounding-box"
    const val SDK_CACHE: String = "mobile-sdk-use-sdk-cache"
    const val TEMPORARY_FONT_CACHE: String = "mobile-sdk-use-temporary-font-cache"
    const val TIME_ON_SITE: String = "time-on-site"
}
