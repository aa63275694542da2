package com.raltetia.core.model.init

/**
 * Style of a downloadable font; a font without a style is Normal. value is the style's name as
 * font files and styling use it.
 */
enum class FontItemStyleModel(val value: String) {
    Normal("normal"),
    Bold("bold"),
    Italic("italic"),
}
