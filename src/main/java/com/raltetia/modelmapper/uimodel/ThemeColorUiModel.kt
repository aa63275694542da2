package com.raltetia.modelmapper.uimodel

/**
 * A colour (or image url) for light mode and, when given, for dark mode; dark falls back to light.
 */
data class ThemeColorUiModel(
    val light: String,
    val dark: String? = null,
)
