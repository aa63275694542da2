package com.raltetia.core.model.init

/**
 * Style of a downloadable font; a font without a style is Normal.
 */
enum class FontItemStyleModel {
    Normal,
    Bold,
    Italic,
}
