package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

/**
 * Maps a [BasicStateStylingBlock] of [ZStackStyle] to one of [FlexChildStylingProperties],
 * selecting each state's flex child styling with [ZStackFlexChildSelector].
 */
internal object ZStackFlexChild : (
    BasicStateStylingBlock<ZStackStyle>,
    ) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * Flex child styling is read straight from ZStackStyle::flexChild with no conversion, so its
     * property type must stay non-null.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ZStackFlexChildSelector)
}
