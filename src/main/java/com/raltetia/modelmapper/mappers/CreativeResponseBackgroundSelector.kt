/*
 * Picks the background properties out of a CreativeResponseStyles, giving null when it has none;
 * CreativeResponseBackgroundModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBackgroundSelector : (CreativeResponseStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): BackgroundStylingProperties? = style.background
}
