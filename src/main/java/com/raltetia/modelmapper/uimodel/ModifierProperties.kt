package com.raltetia.modelmapper.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList

/**
 * One state's resolved modifier styling of a node; every property may be absent. A node marked
 * with the button accessibility role is announced as a button.
 */
@Immutable
data class ModifierProperties(
    override val height: HeightUiModel? = null,
    override val width: WidthUiModel? = null,
    override val padding: PaddingValues? = null,
    override val margin: PaddingValues? = null,
    override val minWidth: Dp? = null,
    override val maxWidth: Dp? = null,
    override val minHeight: Dp? = null,
    override val maxHeight: Dp? = null,
    override val backgroundColor: ThemeColorUiModel? = null,
    override val backgroundColorState: Color? = null,
    override val borderColor: ThemeColorUiModel? = null,
    override val borderRadius: Dp? = null,
    override val borderUseTopCornerRadius: Boolean? = null,
    override val borderWidth: ImmutableList<Any?>? = null,
    override val borderStyle: BorderStyleUiModel? = null,
    override val shadowColor: ThemeColorUiModel? = null,
    override val shadowSpreadRadius: Float? = null,
    override val shadowBlurRadius: Dp? = null,
    override val shadowOffset: DpOffset? = null,
    override val offset: DpOffset? = null,
    override val blurRadius: Float? = null,
    override var backgroundImage: BackgroundImageUiModel? = null,
    override val rotateZ: Float? = null,
    val accessibilityButtonRole: Boolean = false,
) : BaseModifierProperties
