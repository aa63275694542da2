/*
 * Picks the border properties out of one static link style, or null when it has none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBorderSelector : (StaticLinkStyles) -> BorderStylingProperties? by {
    style -> style.border
}
