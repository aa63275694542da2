/*
 * Supplies the slot contents for the email sign-in screen: a themed label for the continue button,
 * a plain label for the email field, and an email content slot. Each is held as a lambda created
 * once in an object, so callers always receive the same instance.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

internal object MainSignInEmailSingletons {
    val emailContentLambda: @Composable (() -> Unit) = { emailContentText() }
    val emailLabelLambda: @Composable (() -> Unit) = { emailLabelContent() }
    val continueButtonLambda: @Composable (RowScope.() -> Unit) = { continueButtonContent() }
}

@Composable
private fun RowScope.continueButtonContent() {
    // The text color and the subtitle2 style come from the app's own color and font helpers, not
    // from the Material defaults.
    Text(
        text = stringResource(R.string.gsi_main_sign_in_continue_button_text),
        color = AppColors.buttonTextColor(),
        style = InterFonts.interTypography().subtitle2
    )
}

@Composable
private fun emailLabelContent() {
    Text(stringResource(R.string.gsi_main_sign_in_email))
}

@Composable
private fun emailContentText() {
    GuidedSignInTopAppBar()
}
