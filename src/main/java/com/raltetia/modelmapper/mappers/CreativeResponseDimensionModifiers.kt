/*
 * Narrows a BasicStateStylingBlock of CreativeResponseStyles to one typed as
 * DimensionStylingProperties by handing CreativeResponseDimensionSelector to
 * toBasicStateStylingBlock, which alone decides how that selector is applied to the block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CreativeResponseDimensionModifiers :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CreativeResponseStyles>
    ): BasicStateStylingBlock<DimensionStylingProperties> = ownStyle.toBasicStateStylingBlock(CreativeResponseDimensionSelector)
}
