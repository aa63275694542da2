/*
 * Narrows a BasicStateStylingBlock of CloseButtonStyles to one typed as
 * BackgroundStylingProperties by handing CloseButtonBackgroundSelector to
 * toBasicStateStylingBlock, which alone decides how the selector is applied.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBackgroundModifiers :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<BackgroundStylingProperties> = ownStyle.toBasicStateStylingBlock(CloseButtonBackgroundSelector)
}
