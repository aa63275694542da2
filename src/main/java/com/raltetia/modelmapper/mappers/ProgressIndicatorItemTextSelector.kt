/*
 * Picks the text group from one indicator item style, giving null when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.TextStylingProperties

internal object ProgressIndicatorItemTextSelector : (IndicatorStyles) -> TextStylingProperties? {
    override fun invoke(it: IndicatorStyles): TextStylingProperties? = it.text
}
