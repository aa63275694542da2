/*
 * Wraps the lock-account content in a full-width, scrollable column with the app background and
 * small padding on every side. It passes the optional view model and all four callbacks unchanged
 * to OnboardingLockAccountViewContent, so this function supplies only layout and scrolling.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.ui.dimens.Dimens

import colors.AppColors

import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

@Composable
fun LockAccountView(
    modifier: Modifier = Modifier,
    model: MainSignInViewModel? = null,
    onForgotPasswordCallDone: () -> Unit,
    onUseDifferentEmailClick: () -> Unit,
    onCloseClick: () -> Unit,
    onContinueAsGuestClick: () -> Unit
) {
    // Remembered so the scroll position survives recomposition; it drives verticalScroll below.
    val scrollState = rememberScrollState()
    // Modifier order matters here: background comes before verticalScroll so it fills the visible
    // area, and padding comes after so it sits inside the scrolling content and moves with it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.backgroundColor())
            .verticalScroll(scrollState)
            .padding(
                start = Dimens.smallSpacing(),
                top = Dimens.smallSpacing(),
                end = Dimens.smallSpacing(),
                bottom = Dimens.smallSpacing(),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // model may be null, which is its default, and is passed on as-is.
        OnboardingLockAccountViewContent(
            model = model,
            onForgotPasswordCallDone = onForgotPasswordCallDone,
            onUseDifferentEmailClick = onUseDifferentEmailClick,
            onCloseClick = onCloseClick,
            onContinueAsGuestClick = onContinueAsGuestClick
        )
    }
}
