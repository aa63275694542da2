/*
 * Lets an already-built Android Typeface serve as a Compose font. The caller supplies the weight
 * and style, loading is blocking, no variation settings apply, and TypefaceFontLoader hands back
 * the held typeface.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

internal class TypefaceFont(
    val typeface: Typeface,
    override val weight: FontWeight,
    override val style: FontStyle
) : AndroidFont(
    FontLoadingStrategy.Blocking,
    TypefaceFontLoader,
    FontVariation.Settings()
)
