/*
 * Opens the modal bottom sheet, suspending the calling coroutine until the show animation
 * finishes.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.material.ModalBottomSheetState

/**
 * Show the bottom sheet.
 */
class ShowBottomSheet(private val modalBottomSheetState: ModalBottomSheetState) {
    suspend operator fun invoke() = modalBottomSheetState.show()
}
