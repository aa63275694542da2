/*
 * Narrows a BasicStateStylingBlock of CreativeResponseStyles to one typed as
 * ContainerStylingProperties by handing CreativeResponseContainerSelector to
 * toBasicStateStylingBlock, which alone decides how that selector is applied to the block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseContainerModifiers :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CreativeResponseStyles>
    ): BasicStateStylingBlock<ContainerStylingProperties> = ownStyle.toBasicStateStylingBlock(CreativeResponseContainerSelector)
}
