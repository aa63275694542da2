/*
 * Picks the dimension properties out of a CreativeResponseStyles, giving null when it has none;
 * CreativeResponseDimensionModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CreativeResponseDimensionSelector : (CreativeResponseStyles) -> DimensionStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): DimensionStylingProperties? = style.dimension
}
