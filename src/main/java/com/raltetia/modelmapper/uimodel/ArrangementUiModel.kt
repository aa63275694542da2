/*
 * Lists the arrangement choices as singletons with biases -1, 0 and 1.
 */
package com.raltetia.modelmapper.uimodel

sealed class ArrangementUiModel(val bias: Float) {
    object Start : ArrangementUiModel(-1f)
    object Center : ArrangementUiModel(0f)
    object End : ArrangementUiModel(1f)
}
