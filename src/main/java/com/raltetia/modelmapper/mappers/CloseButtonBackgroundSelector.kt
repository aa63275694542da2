/*
 * Picks the background properties out of a CloseButtonStyles, giving null when it has none;
 * CloseButtonBackgroundModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBackgroundSelector : (CloseButtonStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: CloseButtonStyles): BackgroundStylingProperties? = style.background
}
