/*
 * Holds one composable lambda, created once with the object, that draws the cart bottom bar
 * button's label as white text taken from string and color resources.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R

internal object CartBottomBarSingletons {
    // Label shown inside the cart bottom bar button
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cnc_cart_bottom_bar_label),
            color = colorResource(R.color.white)
        )
    }
}
