/*
 * Serializable bottom sheet with a backdrop-close flag, optional styles (absent from input means
 * null) and children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetModel<Children : Any, Predicates : Any>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>? = null,
    val children: List<Children>
)
