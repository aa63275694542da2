/*
 * Holds the locked-account screen's button contents as stored values, so a caller passes the same
 * lambda to a button's RowScope content slot instead of writing the text each time.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

// Button contents used by the locked-account onboarding screen.
object OnboardingLockAccountSingletons {
    /**
     * Keeps the plain subtitle2 look with no color or weight override, unlike the two entries
     * below.
     */
    val resetPasswordLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.gsi_main_sign_in_lock_account_reset_pwd_text),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }

    /**
     * Uses the outlined-button text color, semibold weight and centered body2, the same styling as
     * continueGuestLambda.
     */
    val differentEmailLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.gsi_main_sign_in_lock_account_different_email_text),
            color = AppColors.outlinedButtonTextColor(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().body2
        )
    }

    /**
     * Its text comes from a cart sign-in string resource, not a lock-account one.
     */
    val continueGuestLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.gsi_cart_sign_in_continue_guest_button_text),
            color = AppColors.outlinedButtonTextColor(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().body2
        )
    }
}
