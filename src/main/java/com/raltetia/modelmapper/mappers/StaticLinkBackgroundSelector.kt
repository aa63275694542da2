/*
 * Picks the background properties out of one static link style, giving null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBackgroundSelector : (StaticLinkStyles) -> BackgroundStylingProperties? by {
    style -> style.background
}
