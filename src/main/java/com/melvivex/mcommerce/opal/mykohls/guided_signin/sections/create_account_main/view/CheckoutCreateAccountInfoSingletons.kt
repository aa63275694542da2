/*
 * Supplies two fixed composable lambdas that callers can pass as slot content: one draws a lock
 * drawable tinted with the app icon color, and the other shows the verify-email label in button
 * text color.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

object CheckoutCreateAccountInfoSingletons {

    val contentLambda: @Composable () -> Unit = {
        LockImageContent()
    }

    /**
     * The content description is null, so accessibility services treat the lock as decorative.
     */
    @Composable
    private fun LockImageContent() =
        Image(
            painter = painterResource(R.drawable.ic_lock_img),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppColors.iconTintColor())
        )

    /**
     * The RowScope receiver lets this fit slots typed as row content, such as a Material button's
     * content; the body does not use the receiver.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        VerifyEmailText()
    }

    @Composable
    private fun RowScope.VerifyEmailText() =
        Text(
            text = stringResource(R.string.gsi_checkout_create_account_verify_email_text),
            color = AppColors.buttonTextColor(),
            style = InterFonts.interTypography().subtitle2
        )

}
