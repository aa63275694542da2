/*
 * Collects a Boolean flow and shows the bottom navigation bar whenever false arrives; true is
 * ignored, so this collector never hides the bar.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class CouponsStatusCollector(
    private val model: KCAndCouponsViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if(!value)
        model.showBottomNavBar()
    }
}
