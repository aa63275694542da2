/*
 * Picks the border properties out of a CloseButtonStyles, giving null when it has none;
 * CloseButtonBorderModifiers passes it to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBorderSelector : (CloseButtonStyles) -> BorderStylingProperties? {
    override fun invoke(style: CloseButtonStyles): BorderStylingProperties? = style.border
}
