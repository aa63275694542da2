/*
 * Picks the spacing properties out of a CreativeResponseStyles, giving null when it has none;
 * CreativeResponseSpacingModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CreativeResponseSpacingSelector : (CreativeResponseStyles) -> SpacingStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): SpacingStylingProperties? = style.spacing
}
