/*
 * Lists the alignment choices as singletons; Start, Center and End carry biases -1, 0 and 1.
 */
package com.raltetia.modelmapper.uimodel

sealed class AlignmentUiModel(val bias: Float) {

    object Start : AlignmentUiModel(-1f)

    object Center : AlignmentUiModel(0f)

    object End : AlignmentUiModel(1f)

    /**
     * Stretch carries 2, which lies outside the -1 to 1 range of the other three.
     */
    object Stretch : AlignmentUiModel(2f)
}
