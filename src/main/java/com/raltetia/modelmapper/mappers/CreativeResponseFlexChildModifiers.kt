/*
 * Narrows a BasicStateStylingBlock of CreativeResponseStyles to one typed as
 * FlexChildStylingProperties by handing CreativeResponseFlexChildSelector to
 * toBasicStateStylingBlock, which alone decides how that selector is applied to the block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CreativeResponseFlexChildModifiers :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CreativeResponseStyles>
    ): BasicStateStylingBlock<FlexChildStylingProperties> = ownStyle.toBasicStateStylingBlock(CreativeResponseFlexChildSelector)
}
