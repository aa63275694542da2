/*
 * Supplies the "proceed as guest" button label as a reusable composable lambda that draws the
 * string resource as padded text.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

object UnknownUserInfoComposables {
    /**
     * Typed as a RowScope extension so it fits content slots that take a row lambda, such as
     * Material buttons; 3dp padding goes on both horizontal sides.
     */
    val unknownUserInfoTextButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(id = R.string.cnc_signed_out_enter_user_info_card_proceed_as_guest_button),
            modifier = Modifier.padding(start = 3.dp, end = 3.dp)
        )
    }
}
