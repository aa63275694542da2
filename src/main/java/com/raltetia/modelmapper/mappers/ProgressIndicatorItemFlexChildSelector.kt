/*
 * Picks the flex child group from one indicator item style, giving null when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.IndicatorStyles

internal object ProgressIndicatorItemFlexChildSelector : (IndicatorStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: IndicatorStyles): FlexChildStylingProperties? = style.flexChild
}
