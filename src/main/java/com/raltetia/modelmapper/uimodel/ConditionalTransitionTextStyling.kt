/*
 * Attaches a TextStylingUiProperties set to the predicates and duration that ConditionalTransition
 * requires; as a data class, it compares by value.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList as c_2

@Immutable
data class ConditionalTransitionTextStyling(
    val textStyles: TextStylingUiProperties,
    override val predicates: c_2<Any?>,
    override val duration: Int
) : ConditionalTransition
