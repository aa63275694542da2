/*
 * Narrows a BasicStateStylingBlock of CloseButtonStyles to one typed as BorderStylingProperties by
 * handing CloseButtonBorderSelector to toBasicStateStylingBlock, which alone decides how the
 * selector is applied.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBorderModifiers :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<BorderStylingProperties> = ownStyle.toBasicStateStylingBlock(CloseButtonBorderSelector)
}
