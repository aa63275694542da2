/*
 * Opens or closes the send-as-gift bottom sheet, hiding the bottom navigation bar while it is open
 * and restoring it on close.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.ModalBottomSheetState

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun openSendAsGiftBottomSheet(
    enabled: Boolean,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    sendAsGiftViewModel: SendAsGiftViewModel
) {
    if (enabled) {
        kcAndCouponsViewModel.hideBottomNavBar()
        modalBottomSheetState.show()
    } else {
        // Closing also clears the send-as-gift flag before the sheet animates away.
        sendAsGiftViewModel.updateSendAsGift(false)
        kcAndCouponsViewModel.showBottomNavBar()
        modalBottomSheetState.hide()
    }
}
