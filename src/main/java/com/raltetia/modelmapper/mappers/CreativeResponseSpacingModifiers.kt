/*
 * Narrows a BasicStateStylingBlock of CreativeResponseStyles to one typed as
 * SpacingStylingProperties by handing CreativeResponseSpacingSelector to toBasicStateStylingBlock,
 * which alone decides how that selector is applied to the block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CreativeResponseSpacingModifiers :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CreativeResponseStyles>
    ): BasicStateStylingBlock<SpacingStylingProperties> = ownStyle.toBasicStateStylingBlock(CreativeResponseSpacingSelector)
}
