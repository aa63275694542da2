/*
 * Models a height as a fixed value, a percentage, match-parent or wrap-content.
 */
package com.raltetia.modelmapper.uimodel

sealed class HeightUiModel {
    data class Fixed(val value: Float) : HeightUiModel()
    data class Percentage(val value: Float) : HeightUiModel()
    object MatchParent : HeightUiModel()
    object WrapContent : HeightUiModel()
}
