/*
 * Four fixed width choices: match parent, wrap content, or a Fixed or Percentage float value.
 */
package com.raltetia.modelmapper.uimodel

sealed class WidthUiModel {
    object MatchParent : WidthUiModel()
    object WrapContent : WidthUiModel()
    data class Fixed(val value: Float) : WidthUiModel()
    data class Percentage(val value: Float) : WidthUiModel()
}
