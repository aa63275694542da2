package com.raltetia.modelmapper.uimodel

/**
 * Case change a text node applies before it is shown.
 */
enum class TextUiTransform {
    None,
    Uppercase,
    Lowercase,
    Capitalize,
}
