package com.raltetia.core.utilities

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * A weight as the payload writes it ("100" to "900") as a Compose weight; a missing or unreadable
 * weight is Normal (400).
 */
fun String.transformFontWeight(): FontWeight =
    toIntOrNull()?.takeIf { it in 1..1000 }?.let { FontWeight(it) } ?: FontWeight.Normal

/**
 * "italic" (any case) is Italic; every other style name, "bold" included, is an upright style.
 */
fun String.transformFontStyle(): FontStyle =
    if (equals("italic", ignoreCase = true)) FontStyle.Italic else FontStyle.Normal
