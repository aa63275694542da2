package com.raltetia.roktux.component

import com.raltetia.modelmapper.uimodel.BooleanWhenUiCondition
import com.raltetia.modelmapper.uimodel.EqualityWhenUiCondition
import com.raltetia.modelmapper.uimodel.ExistenceWhenUiCondition
import com.raltetia.modelmapper.uimodel.OrderableWhenUiCondition
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * True when every predicate holds. Breakpoint values are breakpoint indexes, progression and
 * position values offer indexes (a negative one counts back from the last offer). Custom states
 * not set count as 0; a creative copy exists when [creativeCopy] holds a non-blank text for its key.
 */
internal fun evaluateWhenPredicates(
    predicates: List<WhenUiPredicate>,
    breakpointIndex: Int,
    isDarkModeEnabled: Boolean,
    offerState: OfferUiState,
    customState: Map<String, Int> = emptyMap(),
    creativeCopy: Map<String, String> = emptyMap(),
): Boolean = predicates.all { predicate ->
    when (predicate) {
        is WhenUiPredicate.StaticString -> predicate.condition.test(predicate.input == predicate.value)
        is WhenUiPredicate.StaticBoolean -> when (predicate.condition) {
            BooleanWhenUiCondition.IsTrue -> predicate.value
            BooleanWhenUiCondition.IsFalse -> !predicate.value
        }
        is WhenUiPredicate.CustomState -> predicate.condition.test(customState[predicate.key] ?: 0, predicate.value)
        is WhenUiPredicate.Progression -> predicate.value.toOfferIndex(offerState)
            ?.let { predicate.condition.test(offerState.currentOfferIndex, it) } ?: false
        is WhenUiPredicate.Breakpoint -> predicate.value.toIntOrNull()
            ?.let { predicate.condition.test(breakpointIndex, it) } ?: false
        is WhenUiPredicate.DarkMode -> predicate.condition.test(isDarkModeEnabled == predicate.value)
        is WhenUiPredicate.Position -> predicate.value?.toOfferIndex(offerState)
            ?.let { predicate.condition.test(offerState.currentOfferIndex, it) } ?: false
        is WhenUiPredicate.CreativeCopy -> {
            val exists = !creativeCopy[predicate.value].isNullOrBlank()
            when (predicate.condition) {
                ExistenceWhenUiCondition.Exists -> exists
                ExistenceWhenUiCondition.NotExists -> !exists
            }
        }
    }
}

private fun String.toOfferIndex(offerState: OfferUiState): Int? =
    toIntOrNull()?.let { if (it < 0) offerState.lastOfferIndex + 1 + it else it }

private fun EqualityWhenUiCondition.test(equal: Boolean): Boolean = when (this) {
    EqualityWhenUiCondition.Is -> equal
    EqualityWhenUiCondition.IsNot -> !equal
}

private fun OrderableWhenUiCondition.test(actual: Int, expected: Int): Boolean = when (this) {
    OrderableWhenUiCondition.Is -> actual == expected
    OrderableWhenUiCondition.IsNot -> actual != expected
    OrderableWhenUiCondition.IsBelow -> actual < expected
    OrderableWhenUiCondition.IsAbove -> actual > expected
}
