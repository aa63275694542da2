/*
 * Turns a per-state styling block of static link styles into a block of background properties by
 * handing StaticLinkBackgroundSelector to toBasicStateStylingBlock, keeping no state of its own.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticLinkStyles

internal object StaticLinkBackgroundModifier :
    (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkBackgroundSelector)
}
