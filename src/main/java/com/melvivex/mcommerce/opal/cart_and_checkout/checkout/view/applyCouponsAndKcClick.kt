/*
 * Resets the coupon and KC view model state and opens its modal bottom sheet.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.material.ModalBottomSheetState
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

suspend fun applyCouponsAndKcClick(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    modalBottomSheetState: ModalBottomSheetState

){

    kcAndCouponsViewModel.hideBottomNavBar()
    // resetAll runs before show(), so the sheet never opens on state left by an earlier visit.
    kcAndCouponsViewModel.resetAll()
    modalBottomSheetState.show()

}
