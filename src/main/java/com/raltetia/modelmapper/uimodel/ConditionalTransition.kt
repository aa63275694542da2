/*
 * Defines what every conditional transition shares: a list of predicates and an Int duration.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList as c_2

@Immutable
sealed interface ConditionalTransition {
    val predicates: c_2<Any?>
    val duration: Int
}
