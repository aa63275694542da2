/*
 * Turns a per-state block of static link styles into a block of flex child properties by handing
 * StaticLinkFlexChildSelector to toBasicStateStylingBlock, keeping no state.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkFlexChildModifier :
    (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkFlexChildSelector)
}
