/*
 * Picks the spacing field out of a StaticImageStyles value and returns it unchanged, giving null
 * when none is set.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageSpacingStyle : (StaticImageStyles) -> SpacingStylingProperties? {
    override fun invoke(style: StaticImageStyles): SpacingStylingProperties? = style.spacing
}
