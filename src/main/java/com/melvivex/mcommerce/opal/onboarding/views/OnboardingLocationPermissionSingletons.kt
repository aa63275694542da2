/*
 * Supplies the continue button label for the location permission screen as a RowScope composable
 * lambda held on an object. Every caller shares one lambda instance, which draws the label in
 * Inter subtitle2.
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

/**
 * Shared composable lambdas used by OnboardingLocationPermissionViewContent.
 */
internal object OnboardingLocationPermissionSingletons {
    val continueButtonLambda: @Composable RowScope.() -> Unit = {
        buildContinueButton()
    }
}

@Composable
private fun RowScope.buildContinueButton() {
    // Small spacing is added on all sides of the label, inside the button that hosts it.
    Text(
        text = stringResource(R.string.onboarding_store_selection_continue_button),
        modifier = Modifier.padding(Dimens.smallSpacing()),
        style = InterFonts.interTypography().subtitle2
    )
}
