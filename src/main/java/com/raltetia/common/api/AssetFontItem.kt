/*
 * Describes one font file by its asset path, paired with a Compose weight and style.
 */
package com.raltetia.common.api

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

data class AssetFontItem(
    val assetPath: String,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle
)
