/*
 * Holds fixed composable lambdas for a pay-with section: an add-card button with a credit-card
 * icon beside its label, a Venmo logo, and a done button. As vals in an object, each is a single
 * lambda instance shared by all callers. Each one forwards its RowScope receiver to a private
 * composable.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import app.ui.dimens.Dimens

import theme2.InterFonts.interTypography

object PayWithContentSingletons {
    val creditCardButtonLambda: @Composable RowScope.() -> Unit = { creditCardButtonContent(this) }
    val venmoLogoLambda: @Composable RowScope.() -> Unit = { venmoLogoContent(this) }
    val doneButtonLambda: @Composable RowScope.() -> Unit = { doneButtonContent(this) }

    @Composable
    private fun creditCardButtonContent(scope: RowScope) {
        // The contentDescription is null, so accessibility services skip the icon and read only
        // the label next to it. The end padding keeps the label apart from the icon.
        Icon(painter = painterResource(R.drawable.ic_credit_card_new), contentDescription = null, modifier = Modifier.padding(end = Dimens.horizontalPadding()))
        // Reuses the add-card string, but in the body2 style instead of the caption style that the
        // other button labels use.
        Text(text = stringResource(R.string.cnc_checkout_payment_add_card_button_text), style = interTypography().body2, fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun venmoLogoContent(scope: RowScope) {
        // size(60.dp) sets both width and height to 60 dp. The content description lets screen
        // readers announce the logo.
        Image(painter = painterResource(R.drawable.venmo_logo), contentDescription = "Venmo", modifier = Modifier.size(60.dp))
    }
    @Composable
    private fun doneButtonContent(scope: RowScope) {
        val paddingModifier = Modifier.padding(start = Dimens.horizontalPadding(), end = Dimens.horizontalPadding())
        Text(text = stringResource(R.string.cnc_checkout_payment_done_button_text), style = interTypography().caption, fontWeight = FontWeight.Bold, modifier = paddingModifier)
    }
}
