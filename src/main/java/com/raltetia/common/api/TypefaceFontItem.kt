/*
 * Holds a PostScript font name with a Compose weight and style, the same fields FontItem carries.
 */
package com.raltetia.common.api

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

data class TypefaceFontItem(
    val fontPostScriptName: String,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
)
