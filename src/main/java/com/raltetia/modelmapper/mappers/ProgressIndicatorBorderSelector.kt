/*
 * Picks the border group from one progress indicator style, giving null when that style sets none.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ProgressIndicatorStyles

internal object ProgressIndicatorBorderSelector : (ProgressIndicatorStyles) -> BorderStylingProperties? {
    override fun invoke(style: ProgressIndicatorStyles): BorderStylingProperties? = style.border
}
