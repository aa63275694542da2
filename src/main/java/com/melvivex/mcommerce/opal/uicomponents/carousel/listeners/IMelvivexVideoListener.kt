/*
 * Callbacks that report video playback milestones (halfway, replayed and ended), each with a
 * boolean flag.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.listeners

interface IMelvivexVideoListener {

    fun isVideoHalfReached(isVideoHalfReached: Boolean)
    fun isVideoPlayedAgain(isVideoAgainPlayed: Boolean)
    fun isVideoEnded(isVideoEnded: Boolean)
}
