/*
 * Suspends the caller while the given bottom sheet animates open.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState

suspend fun showEditIcon(
    modalBottomSheetState: ModalBottomSheetState
)
{

    modalBottomSheetState.show()
}
