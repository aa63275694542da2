package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsCardContent
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsViewModel
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import dagger.hilt.android.AndroidEntryPoint

/**
 * The store cash and coupons screen that cart and checkout open. The launch extras name the page
 * ("api_page_name", which CouponsViewModel reads from its saved state) and the label of the bottom
 * button that returns to where the user came from ("bottom_return_to_text").
 */
@AndroidEntryPoint
class ApplyCouponsAndMelvivexCashActivity : Hilt_ApplyCouponsAndMelvivexCashActivity() {

    private val couponsViewModel: CouponsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val returnToText = intent.getIntExtra("bottom_return_to_text", R.string.return_to_cart_text)
        setContent {
            CouponsCardContent(
                couponsViewModel = couponsViewModel,
                onScanIconClick = { UtilityMethods.launchScanner(this, 1009, null, false, false, false, null) },
                onBackPressed = { finish() },
                returnToCartButtonText = returnToText
            )
        }
    }
}
