/*
 * Holds an enter and exit animation pair; both default to None, so a default-constructed instance
 * animates neither way.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class WhenUiTransition(
    val inTransition: EnterTransition = EnterTransition.None,
    val outTransition: ExitTransition = ExitTransition.None
)
