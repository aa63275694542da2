package com.raltetia.roktux

/**
 * Colour scheme a layout is drawn in; SYSTEM follows the device setting.
 */
enum class ColorMode {
    LIGHT,
    DARK,
    SYSTEM,
}
