/*
 * Holds the text slots for the email step of the cart sign-in flow: a title, an email prompt, a
 * no-account error and two button labels. Each public value is a composable lambda, created once
 * when the object initialises, that delegates to a private function. Callers therefore pass the
 * same instance on every recomposition. Text comes from string resources and follows the device
 * locale, and styling comes from the shared Inter typography and app colors.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

internal object SignInEmailViewComposables {

    /**
     * The RowScope receiver means this can only be invoked as row content, though the receiver
     * itself is unused.
     */
    val signInTitleLambda: @Composable RowScope.() -> Unit = {
        signInTitleContent()
    }

    @Composable
    private fun signInTitleContent() {
        Text(text = stringResource(id = R.string.gsi_main_sign_in_title),
            style = InterFonts.interTypography().body2,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.actionTextColor())
    }

    val emailTextLambda: @Composable () -> Unit = {
        emailTextContent()
    }

    @Composable
    private fun emailTextContent() {
        Text(text = stringResource(id = R.string.gsi_main_sign_in_email))
    }

    val noAccountErrorLambda: @Composable () -> Unit = {
        noAccountErrorContent()
    }

    /**
     * Unlike the other slots, this text fills the available width and applies the shared content
     * padding itself, so callers need not wrap it.
     */
    @Composable
    private fun noAccountErrorContent() {
        Text(
            text = stringResource(R.string.gsi_cart_sign_in_no_account_error),
            style = InterFonts.interTypography().body2,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding()),
            color = AppColors.primaryTextColor()
        )
    }

    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        continueButtonContent()
    }

    /**
     * Uses the action text color like the title, which sets it apart from the guest option's
     * primary text color.
     */
    @Composable
    private fun continueButtonContent() {
        Text(
            text = stringResource(R.string.Continue),
            style = InterFonts.interTypography().body2,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.actionTextColor()
        )
    }

    val continueGuestButtonLambda: @Composable RowScope.() -> Unit = {
        continueGuestButtonContent()
    }

    /**
     * Same string, style, centering and color as the guest labels in the lock-account and OTP
     * objects, so change them together if they must stay identical.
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
