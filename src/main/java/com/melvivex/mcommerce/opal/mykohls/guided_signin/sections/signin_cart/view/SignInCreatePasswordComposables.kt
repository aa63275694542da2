/*
 * Supplies the password prompt and the create-account button label for the cart sign-in flow as
 * composable lambdas. Each lambda is created once with the object and forwards to a private
 * function that reads a string resource.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

internal object SignInCreatePasswordComposables {

    val signInPasswordLambda: @Composable () -> Unit = {
        signInPasswordContent()
    }

    @Composable
    private fun signInPasswordContent() {
        Text(text = stringResource(id = R.string.gsi_main_sign_in_pwd))

    }

    /**
     * The RowScope receiver restricts this slot to row content. The body never uses the receiver.
     */
    val createAccountButtonLambda: @Composable RowScope.() -> Unit = {
        createAccountButtonContent()
    }

    @Composable
    private fun createAccountButtonContent() {
        Text(text = stringResource(R.string.gsi_create_account_pwd_button_text),
            style = InterFonts.interTypography().subtitle2)
    }


}
