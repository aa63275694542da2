/*
 * Picks the flex child properties out of one static link style, giving null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkFlexChildSelector : (StaticLinkStyles) -> FlexChildStylingProperties? by {
    style -> style.flexChild
}
