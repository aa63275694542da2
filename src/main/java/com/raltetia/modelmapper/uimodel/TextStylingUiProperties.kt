package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * One state's resolved text styling of a node; every property may be absent.
 */
@Immutable
data class TextStylingUiProperties(
    override val fontSize: Float? = null,
    override val fontStyle: FontStyle? = null,
    override val fontWeight: Int? = null,
    override val textTransform: TextUiTransform? = null,
    override val textColor: ThemeColorUiModel? = null,
    override val textColorState: Color? = null,
    override val fontFamily: String? = null,
    override val lineHeight: Float? = null,
    override val horizontalTextAlign: TextAlign? = null,
    override val baselineTextAlign: BaselineShift? = null,
    override val textDecoration: TextDecoration? = null,
    override val lineLimit: Int? = null,
    override val letterSpacing: Float? = null,
) : BaseTextStylingUiProperties
