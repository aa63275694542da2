/*
 * Each emitted string, whose value is ignored, switches the shared sheet-content state to the CVV
 * challenge sheet, hides the bottom navigation bar and opens the modal bottom sheet.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class CvvChallengeCollector(
    private val state: MutableState<String>,
    private val model: KCAndCouponsViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        state.value = "CvvChallengeBottomSheet"
        model.hideBottomNavBar()
        // Launched rather than awaited, so emit returns before the sheet animation ends.
        scope.launch { sheetState.show() }
    }
}
