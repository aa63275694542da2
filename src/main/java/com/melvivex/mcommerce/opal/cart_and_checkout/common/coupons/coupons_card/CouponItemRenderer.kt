/*
 * Draws one lazy-list row of cash data as a padded card. Tapping the card sends the item to the
 * view model. The info icon sends a fixed resource string and no code.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.checkout.ui.KCData
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.melvivex_cash_card.melvivexCashCard

class CouponItemRenderer(
    private val items: List<KCData>,
    private val couponsViewModel: CouponsViewModel,
    private val infoIconClickable: (String, Any?) -> Unit,
    private val context : Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // An out-of-range index throws, so the list size must match items.size.
        val item = items[index]

        melvivexCashCard(
            kcData = item,
            withPadding = true,
            useTodayText = false,
            onCardClick = {
                couponsViewModel.onKcDataChanged(item)
            },
            onInfoIconClick = {
                infoIconClickable(
                    context.getString(R.string.kc_info_content),
                    null
                )
            })


    }


}
