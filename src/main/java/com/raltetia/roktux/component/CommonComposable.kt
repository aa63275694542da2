/*
 * Turns an optional list of when-predicates into a conditional style state for the given
 * breakpoint, dark mode setting and offer state.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.WhenUiPredicate as WhenPredicate
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList as c_2

@Composable
internal fun evaluateState(
    predicates: c_2<WhenPredicate>?,
    breakpointIndex: Int,
    isDarkModeEnabled: Boolean,
    offerState: OfferUiState
): ConditionalStyleState? {
    // An empty predicate list is treated the same as no predicates at all
    val normalizedPredicates = predicates?.takeIf { it.isNotEmpty() }
    // A null result means no conditional styling applies, unlike Normal, which means the
    // predicates were evaluated and came out false.
    return normalizedPredicates?.let {
        when (evaluateWhenPredicates(it, breakpointIndex, isDarkModeEnabled, offerState)) {
            true -> ConditionalStyleState.Transition
            false -> ConditionalStyleState.Normal
        }
    }
}
