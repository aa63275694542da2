/*
 * Jumps the bottom sheet's content back to the top, instantly, but only while the sheet is
 * visible; otherwise it does nothing.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ModalBottomSheetState

suspend fun scrollToTop(modalBottomSheetState: ModalBottomSheetState,
                        bottomSheetScrollState: ScrollState){
    if(modalBottomSheetState.isVisible) {
        bottomSheetScrollState.scrollTo(0)
    }
}
