/*
 * Renders the locked-account content of the sign-in bottom sheet from the state of a
 * MainSignInViewModel. It reads uiStateFlow lifecycle-aware, so each new forgotPasswordStatus or
 * errorMessage recomposes the screen. The reset button goes through onResetPasswordClick, which
 * logs analytics and starts the forgot-password call on the view model. The result returns only
 * through forgotPasswordStatus: ERROR swaps the help text for an error header, and SUCCESS fires
 * onForgotPasswordCallDone. The other buttons and the close icon only invoke the caller's
 * callbacks, and all elements are emitted without a wrapping container, so the caller's layout
 * stacks them.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInErrorHeader
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import theme2.InterFonts.interTypography
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun LockAccountViewContent(mainSignInViewModel: MainSignInViewModel, onForgotPasswordCallDone: () -> Unit = {},
                           onUseDifferentEmailClick: () -> Unit,  onCloseBottomSheetClick: () -> Unit , analyticsSrc: AnalyticsSrc ) {

    // `.value` is read here, so this composable recomposes whenever the view model publishes a new
    // UI state.
    val uiState = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // Starts as null and survives configuration changes; only an explicit true switches the reset
    // button to the neutral/disabled colors, while null or false keeps primary colors.
    val isButtonDisabled = rememberSaveable {mutableStateOf<Boolean?>(null)}

    // The effect exists only while the status is SUCCESS; with the Unit key it runs once per entry
    // into that state, so a status that leaves SUCCESS and later returns fires the callback again.
    if (uiState.forgotPasswordStatus == Status.SUCCESS) {
        LaunchedEffect(key1 = Unit, block = {
            onForgotPasswordCallDone()
        })
    }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the title take all width left after the fixed 30dp close icon.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.gsi_main_sign_in_lock_account_title),
            color = AppColors.primary(),
            textAlign = TextAlign.Start,
            style = interTypography().subtitle1
        )
        Image(
            modifier = Modifier
                .background(AppColors.iconBackground(), CircleShape)
                .size(30.dp)
                .clickable(onClick = onCloseBottomSheetClick),
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(R.string.close_bottom_sheet),
            colorFilter = ColorFilter.tint(AppColors.iconTint())
        )

    }

    // Any status other than ERROR, including SUCCESS, shows the two explanatory texts; ERROR
    // replaces both with the view model's error message.
    if(uiState.forgotPasswordStatus != Status.ERROR){
    Text(
        modifier = Modifier.padding(top = Dimens.verticalSpacing()),
        text = stringResource(R.string.gsi_main_sign_in_lock_account_desc_text),
        color = AppColors.bodyText(),
        textAlign = TextAlign.Center,
        style = interTypography().body2
    )

    Text(
        modifier = Modifier.padding(top = Dimens.verticalSpacing()),
        text = stringResource(R.string.gsi_main_sign_in_lock_account_reset_access_text),
        color = AppColors.bodyText(),
        textAlign = TextAlign.Center,
        style = interTypography().body2
    )
    }else{
        GuidedSignInErrorHeader(
            modifier = Modifier.padding(top = Dimens.verticalSpacing()),
            errorMessage = uiState.errorMessage
        )
    }


    // Clicks are not blocked by isButtonDisabled, which affects only the colors.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.verticalSpacing()),
        shape = RoundedCornerShape(20.dp),
        onClick = {
            onResetPasswordClick(analyticsSrc, mainSignInViewModel)
        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isButtonDisabled.value == true) AppColors.neutral() else AppColors.primary(),
            contentColor = if (isButtonDisabled.value == true) AppColors.disabledContent() else AppColors.onPrimary()
        ),
        content = SignInLockAccountComposables.resetPasswordButtonLambda
    )

    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.verticalSpacing())
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            ),
        onClick = onUseDifferentEmailClick,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, AppColors.primary()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor =  AppColors.onPrimary()
        ),
        contentPadding = PaddingValues(10.dp),
        content = SignInLockAccountComposables.differentEmailButtonLambda
    )

    // Both dividers take weight 0.3, so they split the width left after the "Or" text and its
    // padding equally.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.verticalSpacing()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier.weight(0.3f),
            color = AppColors.neutral(),
            thickness = 1.dp
        )

        Text(
            modifier = Modifier.padding(horizontal = Dimens.horizontalSpacing()),
            text = "Or"
        )

        Divider(
            modifier = Modifier.weight(0.3f),
            color = AppColors.neutral(),
            thickness = 1.dp
        )
    }


    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.verticalSpacing())
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            ),
        onClick = onCloseBottomSheetClick,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, AppColors.primary()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor =  AppColors.onPrimary()
        ),
        contentPadding = PaddingValues(10.dp),
        content = SignInLockAccountComposables.continueGuestButtonLambda
    )

}

/**
 * Runs in three steps: track the click for the given source, record CART_LOCK_ACC_RESET_PASSWORD
 * on the view model, then call forgotPassword; the screen sees the outcome only through
 * uiState.forgotPasswordStatus.
 */
private fun onResetPasswordClick(
    analyticsSrc: AnalyticsSrc,
    mainSignInViewModel: MainSignInViewModel
) {
    CartSignInAnalytics.trackCartSignInResetPasswordButtonAnalytics(analyticsSrc)
    // Recorded before forgotPassword is called, so the source is already set on the view model
    // when the call begins.
    mainSignInViewModel.setForgotPasswordSrc(ForgotPasswordSrc.CART_LOCK_ACC_RESET_PASSWORD)
    mainSignInViewModel.forgotPassword()
}
