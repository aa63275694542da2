/*
 * Holds fixed composable lambdas for the add-card form's cancel and add-card buttons and for its
 * expiry field label. Because they are vals in an object, every caller gets the same lambda
 * instances. Each public lambda forwards its RowScope receiver to a private composable, and each
 * button label is bold caption text taken from string resources.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melvivex.mcommerce.opal.R

import app.ui.dimens.Dimens

import theme2.InterFonts.interTypography

object AddCardContentSingletons {
    val cancelButtonLambda: @Composable RowScope.() -> Unit = { cancelButtonContent(this) }
    val addCardButtonLambda: @Composable RowScope.() -> Unit = { addCardButtonContent(this) }
    val expiryLabelLambda: @Composable () -> Unit = { expiryLabelContent() }

    @Composable
    private fun cancelButtonContent(scope: RowScope) {
        Text(text = stringResource(R.string.cnc_checkout_payment_cancel_button_text), style = interTypography().caption, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun addCardButtonContent(scope: RowScope) {
        // Only the add-card label gets horizontal padding, on both its start and end sides; the
        // cancel label has none.
        val paddingModifier = Modifier.padding(start = Dimens.horizontalPadding(), end = Dimens.horizontalPadding())
        Text(text = stringResource(R.string.cnc_checkout_payment_add_card_button_text), style = interTypography().caption, fontWeight = FontWeight.Bold, modifier = paddingModifier)
    }
    @Composable
    private fun expiryLabelContent() {
        // The expiry hint is a literal rather than a string resource, so it shows the same text in
        // every locale.
        Text(text = "MM/YY")
    }
}
