/*
 * Supplies the continue-as-guest label for the OTP step as a RowScope composable lambda. The
 * lambda is stored once in the object and delegates to a private function that renders the text.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

internal object SignInOtpComposables {

    val continueGuestButtonLambda: @Composable RowScope.() -> Unit = {
        continueGuestButtonContent()
    }

    /**
     * Repeats the guest-button string and styling used by the email and lock-account steps, so
     * edits should be mirrored there.
     */
    @Composable
    private fun continueGuestButtonContent() {
        Text(
            text = stringResource(R.string.gsi_cart_sign_in_continue_guest_button_text),
            style = InterFonts.interTypography().body2,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            color = AppColors.primaryTextColor()
        )
    }
}
