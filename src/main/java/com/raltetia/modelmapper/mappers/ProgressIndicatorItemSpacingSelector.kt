/*
 * Picks the spacing group from one indicator item style, giving null when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressIndicatorItemSpacingSelector : (IndicatorStyles) -> SpacingStylingProperties? {
    override fun invoke(style: IndicatorStyles): SpacingStylingProperties? = style.spacing
}
