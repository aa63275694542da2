package com.raltetia.core.models

/**
 * Colour scheme the partner asks for; SYSTEM follows the device setting.
 */
enum class ColorMode {
    LIGHT,
    DARK,
    SYSTEM,
}
