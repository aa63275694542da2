/*
 * Turns a state-keyed progress-control styling block into one that holds only background
 * properties: the background selector is handed to toBasicStateStylingBlock, which builds the
 * result block.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlBackgroundBlockMapper : (
    BasicStateStylingBlock<ProgressControlStyle>
) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ProgressControlStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ProgressControlBackgroundSelector
    )
}
