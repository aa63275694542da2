/*
 * Declares the layout and decoration properties an element can carry: size and its limits, padding
 * and margin, background, border, shadow, offset, blur and rotation. Every property is nullable,
 * so a property that is not set reads as null.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList as c_2

@Immutable
interface BaseModifierProperties {
    val height: HeightUiModel?
    val width: WidthUiModel?
    val padding: PaddingValues?
    val margin: PaddingValues?
    val minWidth: Dp?
    val maxWidth: Dp?
    val minHeight: Dp?
    val maxHeight: Dp?
    val backgroundColor: ThemeColorUiModel?
    val backgroundColorState: Color?
    val borderColor: ThemeColorUiModel?
    val borderRadius: Dp?
    val borderUseTopCornerRadius: Boolean?
    val borderWidth: c_2<Any?>?
    val borderStyle: BorderStyleUiModel?
    val shadowColor: ThemeColorUiModel?
    val shadowSpreadRadius: Float?
    val shadowBlurRadius: Dp?
    val shadowOffset: DpOffset?
    val offset: DpOffset?
    val blurRadius: Float?
    var backgroundImage: BackgroundImageUiModel?
    val rotateZ: Float?
}
