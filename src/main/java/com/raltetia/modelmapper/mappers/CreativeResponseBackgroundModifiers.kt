/*
 * Narrows a BasicStateStylingBlock of CreativeResponseStyles to one typed as
 * BackgroundStylingProperties by handing CreativeResponseBackgroundSelector to
 * toBasicStateStylingBlock, which alone decides how that selector is applied to the block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBackgroundModifiers :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CreativeResponseStyles>
    ): BasicStateStylingBlock<BackgroundStylingProperties> = ownStyle.toBasicStateStylingBlock(CreativeResponseBackgroundSelector)
}
