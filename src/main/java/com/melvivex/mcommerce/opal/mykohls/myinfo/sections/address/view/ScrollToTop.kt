/*
 * Resets the bottom sheet's scroll position to the top, but only while the sheet is visible; a
 * hidden sheet keeps its offset.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState

suspend fun scrollToTop(modalBottomSheetState: ModalBottomSheetState, bottomSheetScrollState : ScrollState)
{
    if (modalBottomSheetState.isVisible) {
        bottomSheetScrollState.scrollTo(0)
    }
}
