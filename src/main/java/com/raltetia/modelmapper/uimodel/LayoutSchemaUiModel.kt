package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList as c_2

/**
 * A node of a layout as the UI draws it. Every node may carry its own modifier styling, its
 * container (child placement) styling, each a list with one entry per breakpoint, and the
 * styling it moves to when its conditional transition's predicates hold.
 */
@Immutable
sealed class LayoutSchemaUiModel(
    open val ownModifiers: c_2<Any?>? = null,
    open val containerProperties: c_2<Any?>? = null,
    open val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
)
