/*
 * Provides the three button labels for the locked-account step: use a different email, reset the
 * password, or continue as a guest. Each label is a RowScope composable lambda held by the object
 * that forwards to a private function. That function reads a string resource and applies Inter
 * typography, and most of the labels also set weight, alignment and color.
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

internal object SignInLockAccountComposables {

    val differentEmailButtonLambda: @Composable RowScope.() -> Unit = {
        differentEmailButtonContent()
    }

    /**
     * Centered so that a label wrapping onto several lines stays aligned within its row.
     */
    @Composable
    private fun differentEmailButtonContent() {
        Text(
            text = stringResource(R.string.gsi_main_sign_in_lock_account_different_email_text),
            style = InterFonts.interTypography().body2,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            color = AppColors.primaryTextColor()
        )
    }

    val resetPasswordButtonLambda: @Composable RowScope.() -> Unit = {
        resetPasswordButtonContent()
    }

    /**
     * Only the subtitle2 style is set here, so weight and color come from that style or from the
     * ambient content color.
     */
    @Composable
    private fun resetPasswordButtonContent() {
        Text(
            text = stringResource(R.string.gsi_main_sign_in_lock_account_reset_pwd_text),
            style = InterFonts.interTypography().subtitle2
        )
    }

    val continueGuestButtonLambda: @Composable RowScope.() -> Unit = {
        continueGuestButtonContent()
    }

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
