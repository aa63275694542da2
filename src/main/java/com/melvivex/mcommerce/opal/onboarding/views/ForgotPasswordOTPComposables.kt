/*
 * Holds composable lambdas that other screens pass into text-field and button slots. Each one only
 * emits a styled Text, so the caller owns layout, input and click handling.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO

import theme2.InterFonts

/**
 * Composable content for Forgot Password OTP screen.
 */
object ForgotPasswordOTPComposables {

    val phoneMaskPlaceholder: @Composable () -> Unit = {
        Text(text = "(___)-___-____")
    }

    /**
     * Uses the server-provided label when both the properties object and that field are non-null,
     * and otherwise falls back to the hard-coded English text.
     */
    val mobilePhoneLabel: @Composable () -> Unit = {
        val text = ServerMessagesVO.getProperties()?.fraudOTPMobilePhoneNumber
            ?: "Mobile Phone Number"
        Text(text = text)
    }

    /**
     * Has a RowScope receiver so it fits a button's content slot; it shares the subtitle2 style
     * with the send-link label and differs only in string and color.
     */
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel_caps),
            color = AppColors.secondaryTextColor(),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }

    val sendLinkButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.send_link),
            color = AppColors.linkTextColor(),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
