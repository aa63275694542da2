/*
 * Holds reusable Compose content lambdas for the payment card screens: a bold button label from a
 * string resource in the app's button text colour, a fixed expiry-format label, and a Venmo logo
 * image sized to 60dp. Because they are stored as values, they can be passed straight into the
 * slot parameters of buttons and fields.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object PaymentCardComposables {

    val useThisCardButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cnc_checkout_payment_use_this_card_button_text),
            color = AppColors.buttonTextColor(),
            fontWeight = FontWeight.Bold,
            style = InterFonts.melvivexInterTypography().body2
        )
    }
    /**
     * The placeholder text is a hard-coded literal, not a string resource, so it is not localised.
     */
    val expiryLabelComposable: @Composable () -> Unit = {
        Text(text = "MM/YY")
    }
    val venmoLogoContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.venmo_logo),
            contentDescription = "Venmo",
            modifier = Modifier.size(60.dp)
        )
    }
}
