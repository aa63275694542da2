/*
 * Defines a closed set of predicate variants, each pairing a typed condition with the data that
 * condition is applied to. Because the class is sealed, a `when` over it can cover every variant
 * without an else branch.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class WhenUiPredicate {
    /**
     * The only variant with two String fields, input and value, alongside its equality condition.
     */
    @StabilityInferred(parameters = 0)
    data class StaticString(
        val condition: EqualityWhenUiCondition,
        val input: String,
        val value: String,
    ) : WhenUiPredicate()

    /**
     * The only variant that uses a BooleanWhenUiCondition.
     */
    @StabilityInferred(parameters = 0)
    data class StaticBoolean(
        val condition: BooleanWhenUiCondition,
        val value: Boolean,
    ) : WhenUiPredicate()

    /**
     * The only variant whose value is an Int; it also carries a String key.
     */
    @StabilityInferred(parameters = 0)
    data class CustomState(
        val condition: OrderableWhenUiCondition,
        val key: String,
        val value: Int,
    ) : WhenUiPredicate()

    @StabilityInferred(parameters = 0)
    data class Progression(
        val condition: OrderableWhenUiCondition,
        val value: String,
    ) : WhenUiPredicate()

    @StabilityInferred(parameters = 0)
    data class Breakpoint(
        val condition: OrderableWhenUiCondition,
        val value: String,
    ) : WhenUiPredicate()

    @StabilityInferred(parameters = 0)
    data class DarkMode(
        val condition: EqualityWhenUiCondition,
        val value: Boolean,
    ) : WhenUiPredicate()

    /**
     * The value is the only nullable field across all variants, so code reading it must handle
     * null.
     */
    @StabilityInferred(parameters = 0)
    data class Position(
        val condition: OrderableWhenUiCondition,
        val value: String?,
    ) : WhenUiPredicate()

    /**
     * The only variant that uses an ExistenceWhenUiCondition.
     */
    @StabilityInferred(parameters = 0)
    data class CreativeCopy(
        val condition: ExistenceWhenUiCondition,
        val value: String,
    ) : WhenUiPredicate()
}
