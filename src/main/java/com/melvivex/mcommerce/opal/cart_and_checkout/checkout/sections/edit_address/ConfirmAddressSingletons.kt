/*
 * Provides one reusable row-scoped composable lambda that renders a fixed white "Confirm Address"
 * label in the Inter subtitle2 style.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme2.InterFonts

object ConfirmAddressSingletons {

    /**
     * Unlike the resource-backed labels, this text is a hard-coded literal.
     */
    val confirmAddressLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Confirm Address",
            color = Color.White,
            style = InterFonts.interTypography().subtitle2
        )
    }
}
