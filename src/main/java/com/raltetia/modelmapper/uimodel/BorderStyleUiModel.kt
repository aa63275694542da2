/*
 * Sets out a closed set of border line styles, solid or dashed, as singleton objects.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable

@Immutable
sealed interface BorderStyleUiModel {
    object Solid : BorderStyleUiModel

    object Dashed : BorderStyleUiModel
}
