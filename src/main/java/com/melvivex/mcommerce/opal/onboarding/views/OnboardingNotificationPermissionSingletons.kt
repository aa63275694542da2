/*
 * Stores the notification-permission enable button's content as a composable RowScope lambda for a
 * button's content slot; the text gets the shared button text padding and subtitle2 style.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R

import app.ui.dimens.Dimens

import theme2.InterFonts

object OnboardingNotificationPermissionSingletons {
    val EnableButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.padding(Dimens.buttonTextPadding()),
            text = stringResource(R.string.onboarding_notification_permission_enable_button),
            style = InterFonts.melvivexInterTypography().subtitle2
        )
    }
}
