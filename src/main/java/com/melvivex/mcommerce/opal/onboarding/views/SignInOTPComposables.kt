/*
 * Holds a RowScope composable lambda that renders the styled continue-as-guest label for a
 * button's content slot. It draws text only, leaving click handling to the hosting button.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import colors.AppColors

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts

object SignInOTPComposables {
    val continueAsGuestButton:  @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_continue_as_guest_button_text),
            color = AppColors.secondaryTextColor(),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
