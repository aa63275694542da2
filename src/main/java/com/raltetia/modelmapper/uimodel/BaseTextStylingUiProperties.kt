/*
 * Declares the text styling an element can carry: size, style, weight, casing transform, color,
 * family, line height, alignment, baseline shift, decoration, line limit and letter spacing. Every
 * value is nullable, and null means not set.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

@Immutable
interface BaseTextStylingUiProperties {
    val fontSize: Float?
    val fontStyle: FontStyle?
    val fontWeight: Int?
    val textTransform: TextUiTransform?
    val textColor: ThemeColorUiModel?
    val textColorState: Color?
    val fontFamily: String?
    val lineHeight: Float?
    val horizontalTextAlign: TextAlign?
    val baselineTextAlign: BaselineShift?
    val textDecoration: TextDecoration?
    val lineLimit: Int?
    val letterSpacing: Float?
}
