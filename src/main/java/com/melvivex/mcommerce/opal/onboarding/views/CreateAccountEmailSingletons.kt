/*
 * Holds two composable lambdas with a RowScope receiver, each drawing one Text label in the Inter
 * subtitle2 style: the create-account button caption and a link-colored prompt to use a different
 * email. Because they are vals on an object, every caller reuses the same lambda instance, and the
 * RowScope receiver lets them fill Row-based content slots such as button content.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

/**
 * Shared composable lambdas used by CreateAccountEmailView.
 */
internal object CreateAccountEmailSingletons {
    val createAccountButtonLambda: @Composable RowScope.() -> Unit = {
        buildCreateAccountButton()
    }

    val differentEmailTextLambda: @Composable RowScope.() -> Unit = {
        buildDifferentEmailText()
    }
}

@Composable
private fun RowScope.buildCreateAccountButton() {
    Text(
        text = stringResource(R.string.onboarding_create_account_card_button),
        style = InterFonts.interTypography().subtitle2
    )
}

@Composable
private fun RowScope.buildDifferentEmailText() {
    // Only this label sets an explicit color, the link text color, so it reads as a link; the
    // button label keeps the color of its surrounding content.
    Text(
        text = stringResource(R.string.gsi_main_sign_in_lock_account_different_email_text),
        color = AppColors.linkTextColor(),
        style = InterFonts.interTypography().subtitle2
    )
}
