/*
 * Serves as the sealed base for buttons. It passes its own modifiers, container properties and
 * conditional transition up to LayoutSchemaUiModel. The children list has no default, so each
 * subclass must supply one, while the other three values default to null.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList as c_2

sealed class ButtonUiModel(
    override val ownModifiers: c_2<Any?>? = null,
    override val containerProperties: c_2<Any?>? = null,
    override val conditionalTransitionModifiers: ConditionalTransitionModifier? = null,
    open val children: c_2<Any?>
) : LayoutSchemaUiModel(
    ownModifiers = ownModifiers,
    containerProperties = containerProperties,
    conditionalTransitionModifiers = conditionalTransitionModifiers
)
