/*
 * Resets the bottom sheet content to scroll offset 0, but only while the sheet is visible; a
 * hidden sheet keeps its offset.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState

suspend fun scrollToTop(modalBottomSheetState: ModalBottomSheetState, bottomSheetScrollState: ScrollState){
    if (modalBottomSheetState.isVisible) {
        bottomSheetScrollState.scrollTo(0)
    }
}
