/*
 * Draws one offer row for a lazy list. It looks up the offer at the given index and shows it as a
 * clickable card if it qualifies or is applied, and otherwise as an unqualified card. Both kinds
 * send info taps to the callback with the offer's disclaimer and its code, which may be null.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.checkout.ui.OfferData
import app.coupon.offercard.offerCard
import app.coupon.offercard.unQualifiedOfferCard

class CouponCardRenderer(
    private val items: List<OfferData>,
    private val couponsViewModel: CouponsViewModel,
    private val infoIconClickable: (String, String?) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // An out-of-range index throws, so the list must take its item count from items.
        val item = items[index]
        if (item.isQualifiedOrApplied()) {
            // Only this branch sends card taps to the view model.
            offerCard(
                offer = item,
                onCardClick = { couponsViewModel.onOfferDataChanged(item) },
                onInfoIconClick = { infoIconClickable(item.getDisclaimer(), item.code) }
            )
        } else {
            unQualifiedOfferCard(
                offer = item,
                onInfoIconClick = { infoIconClickable(item.getDisclaimer(), item.code) }
            )
        }
    }
}
