/*
 * Holds three composable lambdas as fields of a single object, so callers pass the same lambda
 * instances as button or row content. Each lambda forwards to a private function that renders one
 * localized Text.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

internal object SignInBottomSheetPasswordViewSingletons {

    /**
     * This lambda has no receiver, so it fits slots typed as a plain composable function, such as
     * a text field label.
     */
    val passwordLabelLambda: @Composable () -> Unit = { renderPasswordLabel() }
    /**
     * This lambda and the next one take a RowScope receiver, so they match Row-based content slots
     * such as button content.
     */
    val titleLambda: @Composable RowScope.() -> Unit = @Composable { renderTitle() }
    val guestButtonLambda: @Composable RowScope.() -> Unit = @Composable { renderGuestButtonText() }

    /**
     * The title keeps the default text color and only sets the subtitle2 style, unlike the guest
     * button text below.
     */
    @Composable
    private fun RowScope.renderTitle() {
        Text(
            text = stringResource(
                R.string.gsi_main_sign_in_title
            ), style = InterFonts.interTypography().subtitle2
        )
    }

    @Composable
    private fun RowScope.renderGuestButtonText() {
        Text(
            text = stringResource(R.string.gsi_cart_sign_in_continue_guest_button_text),
            color = AppColors.textPrimary(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().body2
        )
    }

    @Composable
    private fun renderPasswordLabel() {
        Text(text = stringResource(R.string.gsi_main_sign_in_pwd))
    }

}
