/*
 * Holds composable lambdas for the sign-in password label, the title and the continue-as-guest
 * button, each reading its text from string resources. The title and guest lambdas take a RowScope
 * receiver, so they fit row-scoped slots, and both use the subtitle2 style.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import je.guestButtonText
import theme2.InterFonts.interTypography

object SignInPasswordComposables {
    /**
     * This lambda has no RowScope receiver, so it can fill plain composable slots.
     */
    val passwordLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_pwd,),
        )
    }

    val titleLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_title),
            style = interTypography().subtitle2,
        )
    }

    val guestButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.gsi_main_sign_in_continue_as_guest_button_text), color = guestButtonText,
            style = interTypography().subtitle2,
        )
    }

}
