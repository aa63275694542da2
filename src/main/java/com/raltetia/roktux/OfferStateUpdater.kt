package com.raltetia.roktux

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * State updater for offer and custom state.
 * Updates the current offer index and custom state.
 */
internal class OfferStateUpdater(
    private val currentOfferState: MutableIntState,
    private val customStateState: MutableState<Map<String, Int>?>
) : (Int, Map<String, Int>) -> Unit {
    /**
     * Both values are replaced outright. The new custom state is not merged with the previous map.
     */
    override fun invoke(offerIndex: Int, state: Map<String, Int>) {
        currentOfferState.intValue = offerIndex
        customStateState.value = state
    }
}
