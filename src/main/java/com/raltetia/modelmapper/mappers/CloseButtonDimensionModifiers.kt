/*
 * Narrows a BasicStateStylingBlock of CloseButtonStyles to one typed as DimensionStylingProperties
 * by handing CloseButtonDimensionSelector to toBasicStateStylingBlock, which alone decides how the
 * selector is applied.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CloseButtonDimensionModifiers :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<DimensionStylingProperties> = ownStyle.toBasicStateStylingBlock(CloseButtonDimensionSelector)
}
