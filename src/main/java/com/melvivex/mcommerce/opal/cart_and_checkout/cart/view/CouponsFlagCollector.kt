/*
 * Collects a Boolean flow and asks the view model to show the bottom navigation bar each time
 * false is emitted; true does nothing.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

import kotlinx.coroutines.flow.FlowCollector

class CouponsFlagCollector(private val viewModel: KCAndCouponsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleFlag(value)
    }

    private fun handleFlag(flag: Boolean) {
        if (!flag) {
            viewModel.showBottomNavBar()
        }
    }
}
