/*
 * Holds one shared composable for the place-order label, white text from a string resource, typed
 * as a RowScope content slot so it can be passed straight to a button.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R

object PlaceOrderButtonSingleton {
    val placeOrderButton: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(stringResource(id = R.string.cart_and_checkout_place_order_button), color = colorResource(id = R.color.white))
    }

}
