/*
 * Supplies composable row contents for the checkout gift-card buttons: each public lambda
 * delegates to a private RowScope function that renders a localized label as Text.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.melvivex.mcommerce.opal.R

import colors.AppColors

object GiftCardButtons {
    /**
     * Stored as a RowScope lambda so a button can take it as its content slot; it only draws the
     * cancel label.
     */
    val cancelButtonContent: @androidx.compose.runtime.Composable RowScope.() -> Unit = {
        renderCancelButton()
    }

    val addButtonContent: @androidx.compose.runtime.Composable RowScope.() -> Unit = {
        renderAddButton()
    }

    @androidx.compose.runtime.Composable
    private fun RowScope.renderAddButton() {
        // White and centred text, unlike the cancel label, which takes its color from AppColors
        // and keeps the default alignment.
        Text(
            text = stringResource(id = R.string.cnc_checkout_add_gift_card_button_text),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    }

    @androidx.compose.runtime.Composable
    private fun RowScope.renderCancelButton() {
        Text(
            text = stringResource(id = R.string.cnc_checkout_cancel_add_gift_card_button_text),
            color = AppColors.cancelTextColor(),
        )
    }
}
