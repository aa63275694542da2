/*
 * Picks the border properties out of a CreativeResponseStyles, giving null when it has none, in
 * the same function shape the other selectors take.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBorderSelector : (CreativeResponseStyles) -> BorderStylingProperties? {
    override fun invoke(style: CreativeResponseStyles): BorderStylingProperties? = style.border
}
