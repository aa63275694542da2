/*
 * Opens the modal bottom sheet through the same suspend call, so it must run in a coroutine.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.material.ModalBottomSheetState

/**
 * Show the bottom sheet.
 */
class ShowBottomSheetAlt(private val modalBottomSheetState: ModalBottomSheetState) {
    suspend operator fun invoke() = modalBottomSheetState.show()
}
