package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.checkout.ui.OfferData
import offercard.offerCard
import offercard.unQualifiedOfferCard

class CouponCardRenderer(
    private val items: List<OfferData>,
    private val couponsViewModel: CouponsViewModel,
    private val infoIconClickable: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // index must be below items.size, or the lookup throws.
        val item = items[index]
        // Only qualified or applied offers get an apply action. Both branches pass disclaimer and
        // code to the info handler.
        if (item.isQualifiedOrApplied()) {
            offerCard(
                couponData = item,
                actionOnApply = { couponsViewModel.onOfferDataChanged(item) },
                infoIconClickable = { infoIconClickable(item.disclaimer, item.code) }
            )
        } else {
            unQualifiedOfferCard(
                couponData = item,
                infoIconClickable = { infoIconClickable(item.disclaimer, item.code) }
            )
        }
    }
}
