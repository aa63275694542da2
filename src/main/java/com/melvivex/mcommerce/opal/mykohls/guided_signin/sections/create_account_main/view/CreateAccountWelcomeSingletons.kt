/*
 * Supplies fixed composable lambdas that callers can pass as slot content: one shows the guided
 * sign-in top app bar, and the other shows the welcome page's button label text.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInTopAppBar

import theme2.InterFonts

object CreateAccountWelcomeSingletons {

    val contentLambda: @Composable () -> Unit = {
        Content()
    }

    @Composable
    private fun Content() =
        GuidedSignInTopAppBar()

    /**
     * The RowScope receiver matches button-style content slots; the label sets only its
     * typography, so its color comes from the surrounding content.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        GotItButtonText()
    }

    @Composable
    private fun RowScope.GotItButtonText() =
        Text(
            text = stringResource(R.string.gsi_create_account_welcome_page_got_it_button_text),
            style = InterFonts.interTypography().subtitle2
        )

}
