/*
 * Draws the onboarding header: the full-width logo, then the progress content for the given step,
 * each moved down by its own top padding.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R

import app.ui.dimens.Dimens

@Composable
fun OnboardingStepView(step: Int) {
    // With no wrapping layout here, both children are placed by the caller's layout, such as a
    // Column.
    Image(
        painter = painterResource(id = R.drawable.melvivex_logo_berry),
        contentDescription = stringResource(id = R.string.melvivex),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.logoTopPadding())
    )
    OnboardingProgressViewContent(step, modifier = Modifier
        .fillMaxWidth()
        .padding(top = Dimens.progressTopPadding()))
}
