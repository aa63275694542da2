/*
 * Exposes a composable lambda with a RowScope receiver that draws a centered, semibold close label
 * in the primary color. The type lets it go directly into slots such as a Material Button's
 * content.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts.melvivexInterTypography

object SignInSuccessComposables {
    @Composable private fun RowScope.buildCloseText() =
        Text(
            text = stringResource(id = R.string.gsi_cart_sign_in_close_text),
            color = AppColors.primary(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = melvivexInterTypography().body2,
        )

    /**
     * The lambda is created once with the object and shared by every caller, and it is the only
     * way to reach the private builder.
     */
    val closeTextLambda: @Composable RowScope.() -> Unit =
        { buildCloseText() }
}
