package com.raltetia.core.model.placement

/**
 * An icon of a creative, named as the layout's icon set names it.
 */
data class CreativeIcon(
    val name: String,
)
