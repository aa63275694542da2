/*
 * Picks the flex-child properties out of a CreativeResponseStyles, giving null when it has none;
 * CreativeResponseFlexChildModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CreativeResponseFlexChildSelector : (CreativeResponseStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): FlexChildStylingProperties? = style.flexChild
}
