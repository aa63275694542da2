package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

/**
 * The fixed slots of the password screen (top bar, field label, sign-in button label), each one
 * lambda instance reused on every composition.
 */
internal object SignInStyleDefaults {
    val topBar: @Composable () -> Unit = { GuidedSignInTopAppBar() }
    val passwordLabel: @Composable () -> Unit = { Text(stringResource(R.string.gsi_main_sign_in_pwd)) }
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.gsi_main_sign_in_button_text),
            color = AppColors.buttonTextColor(),
            style = InterFonts.interTypography().subtitle2
        )
    }
}
