/*
 * Defines four plain video page constants, including NONE, with no attached data.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.util

enum class VideoPageType {
    NONE,
    VIDEO_FULL_PAGE,
    VIDEO_IN_CAROUSEL,
    VIDEO_IN_SUBSECTION_CAROUSEL
}
