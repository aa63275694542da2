/*
 * Provides gotItLambda, a RowScope content lambda that draws the button label in subtitle2 style.
 * It sets no color, so the text takes the content color of whatever Button hosts it.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts.melvivexInterTypography

object WelcomeGotItComposables {
    @Composable private fun RowScope.buildGotItText() =
        Text(
            text = stringResource(id = R.string.gsi_create_account_welcome_page_got_it_button_text),
            style = melvivexInterTypography().subtitle2,
        )

    val gotItLambda: @Composable RowScope.() -> Unit =
        { buildGotItText() }
}
