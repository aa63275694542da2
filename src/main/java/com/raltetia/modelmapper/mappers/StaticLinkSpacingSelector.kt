/*
 * Picks the spacing properties out of one static link style, giving null when none are set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkSpacingSelector : (StaticLinkStyles) -> SpacingStylingProperties? by {
    style -> style.spacing
}
