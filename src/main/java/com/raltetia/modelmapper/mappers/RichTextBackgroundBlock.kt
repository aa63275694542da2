/*
 * Converts a state styling block of RichTextStyle into one of BackgroundStylingProperties. It
 * delegates the work to toBasicStateStylingBlock, passing RichTextBackgroundStyle as the extractor
 * for each style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle

internal object RichTextBackgroundBlock : (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<BackgroundStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(RichTextBackgroundStyle)
    }
}
