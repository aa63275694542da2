package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import colors.AppColors

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts

/**
 * Composable lambdas used by SignInCard's content.
 */
object SignInCardSingletons {
    /**
     * Content lambda for displaying the email label.
     */
    val emailLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.gsi_main_sign_in_email))
    }

    /**
     * Content lambda for the continue button.
     */
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_continue_button_text),
            color = AppColors.brandRed(),
            style = InterFonts.typography().subtitle2
        )
    }

    /**
     * Content lambda for the continue as guest button.
     */
    val continueAsGuestButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_continue_as_guest_button_text),
            color = AppColors.linkBlue(),
            style = InterFonts.typography().subtitle2
        )
    }
}
