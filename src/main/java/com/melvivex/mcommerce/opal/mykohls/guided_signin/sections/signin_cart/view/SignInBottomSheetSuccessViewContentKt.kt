/*
 * Renders the body of a bottom sheet shown after a successful sign-in: a header row with a
 * welcome-back message and a close icon, a success message, and a full-width outlined close
 * button. The user's first name comes from the MainSignInViewModel UI state flow. The icon and the
 * button both end in onCloseBottomSheetClick, but only the button records an analytics event
 * first, tagged with analyticsSrc. The three top-level elements are emitted without a wrapping
 * container, so the caller's layout decides how they stack.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

import app.ui.dimens.Dimens

import app.ext.collectValueAsStateLifecycleAware

import colors.AppColors

import theme2.InterFonts

@Composable
internal fun SignInBottomSheetSuccessViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onCloseBottomSheetClick: () -> Unit,
    analyticsSrc: AnalyticsSrc,
) {
    // The property is delegated with by, so each read returns the current state value, and this
    // function recomposes when the collected UI state changes.
    val mainSignInUiData by mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware()
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The first name is inserted into the welcome format string, and weight(1f) gives this
        // text all leftover row width, which keeps the close icon pinned to the end.
        Text(
            text = stringResource(
                R.string.gsi_cart_sign_in_welcome_back_text, mainSignInUiData.userFirstName
            ),
            Modifier.weight(1f),
            color = AppColors.textPrimary(),
            style = InterFonts.interTypography().subtitle1,
            textAlign = TextAlign.Start
        )
        // The icon closes the sheet directly through the callback, with no analytics, unlike the
        // close button below.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(R.string.close_bottom_sheet),
            modifier = Modifier
                .background(AppColors.background(), shape = CircleShape)
                .size(30.dp, 30.dp)
                .clickable(onClick = onCloseBottomSheetClick),
            colorFilter = ColorFilter.tint(AppColors.iconTint())
        )
    }
    // The vertical padding spaces this message away from both the header row and the button.
    Text(
        text = stringResource(R.string.gsi_cart_sign_in_success_text),
        Modifier.padding(vertical = Dimens.verticalSpacing()),
        color = AppColors.textPrimary(),
        style = InterFonts.interTypography().body2,
        textAlign = TextAlign.Center
    )
    // defaultMinSize keeps the button at least at the Material minimum width and height, and its
    // content comes from a prebuilt lambda field rather than an inline block.
    OutlinedButton(
        onClick = { onCloseButtonClicked(analyticsSrc, onCloseBottomSheetClick) },
        Modifier
            .fillMaxWidth()
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            ),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, AppColors.textPrimary()),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonBackground()),
        contentPadding = PaddingValues(10.dp),
        content = SignInSuccessComposables.closeTextLambda
    )
}

/**
 * The close event is tracked before the callback runs, so it is recorded before the sheet is
 * dismissed.
 */
private fun onCloseButtonClicked(
    analyticsSrc: AnalyticsSrc,
    onCloseBottomSheetClick: () -> Unit
) {
    CartSignInAnalytics.trackCartSignInCloseButtonAnalytics(analyticsSrc)
    onCloseBottomSheetClick()
}
