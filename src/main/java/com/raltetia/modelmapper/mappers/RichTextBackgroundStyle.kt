/*
 * Picks the background field out of a RichTextStyle and returns it unchanged, giving null when
 * that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextBackgroundStyle : (RichTextStyle) -> BackgroundStylingProperties? {
    override fun invoke(style: RichTextStyle): BackgroundStylingProperties? = style.background
}
