/*
 * Renders the locked-account sign-in screen from the view model's UI state and turns status
 * changes into one-shot callbacks. The composable collects the view model's state flow and shows a
 * progress dialog while a forgot-password request is loading. It runs the success, failure or
 * forgot-password-done callback through LaunchedEffect blocks. Inside a scrolling scaffold, a card
 * holds a title and either two explanatory texts or an error header. Below them are a
 * reset-password button, which tags the request source before calling forgotPassword, and a button
 * for switching email, with a help and feedback panel after the card.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInErrorHeader
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

/**
 * Screen composable for the "Accounts locked" case.
 *
 * @param mainSignInViewModel          The ViewModel for viewing & updating data.
 * @param onSignInSuccess              Callback when the sign in status becomes profile ready.
 * @param onSignInFailure              Callback when sign in using email and password is failed.
 * @param onForgotPasswordCallDone     Callback when sending forgot password is done.
 * @param onUseDifferentEmailClick     Callback when Use a different email button is clicked.
 * @param onPanelFirstClick            Callback for the first button of the bottom panel.
 * @param onPanelSecondClick           Callback for the second button of the bottom panel.
 */
@Composable
fun MainSignInLockAccountViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onSignInSuccess: () -> Unit = {},
    onSignInFailure: () -> Unit = {},
    onForgotPasswordCallDone: () -> Unit = {},
    onUseDifferentEmailClick: () -> Unit,
    onPanelFirstClick: () -> Unit = {},
    onPanelSecondClick: () -> Unit = {}
) {
    val scrollState = rememberScrollState()
    val scaffoldState = rememberScaffoldState()
    // Reading value here subscribes this composable to each new UI state, so every status check
    // below is evaluated again whenever the view model emits.
    val mainSignInUiData = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // Starts as null and is kept across configuration changes by rememberSaveable. Only an exact
    // true switches the reset button to accent colors, so null and false both give the primary
    // style.
    val verifiedEmailStateHolder = rememberSaveable { mutableStateOf<Boolean?>(null) }

    // The dialog is part of the composition only while the status is LOADING. When the status
    // changes, it leaves the tree on the next recomposition.
    if (mainSignInUiData.forgotPasswordStatus == Status.LOADING) {
        ShowProgressDialog()
    }

    // A LaunchedEffect keyed on Unit runs its block once each time it enters the composition. So
    // the callback fires once when signInStatus becomes PROFILE_READY or ERROR, and not again on
    // later recompositions while the status stays the same. Leaving that status and returning to
    // it fires it again.
    when (mainSignInUiData.signInStatus) {
        Status.PROFILE_READY -> {
            LaunchedEffect(Unit) {
                onSignInSuccess()
            }
        }
        Status.ERROR -> {
            LaunchedEffect(Unit) {
                onSignInFailure()
            }
        }
        else -> {}
    }

    // This uses the same one-shot pattern and is checked separately from signInStatus. A SUCCESS
    // forgot-password status and a sign-in result can therefore both trigger their callbacks in
    // the same pass.
    if (mainSignInUiData.forgotPasswordStatus == Status.SUCCESS) {
        LaunchedEffect(Unit) {
            onForgotPasswordCallDone()
        }
    }

    // The padding values that Scaffold passes to its content are discarded with the underscore,
    // and the top bar is empty.
    Scaffold(scaffoldState = scaffoldState, topBar = {}) { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.screenBackground())
                .verticalScroll(scrollState)
                .padding(start = Dimens.screenPadding(), end = Dimens.screenPadding(), top = Dimens.screenPadding(), bottom = Dimens.screenPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The padding comes first in the chain, so the rounded background and shadow are drawn
            // only inside it. This leaves a 10 dp uncovered gap below the card.
            Card(
                modifier = Modifier
                    .padding(bottom = 10.dp)
                .background(AppColors.surface(), shape = RoundedCornerShape(8.dp))
                .shadow(4.dp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = Dimens.screenPadding(), end = Dimens.screenPadding(), top = Dimens.screenPadding(), bottom = Dimens.screenPadding()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.gsi_main_sign_in_lock_account_title),
                        color = AppColors.primary(),
                        fontSize = 21.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = InterFonts.interFontFamily(),
                        textAlign = TextAlign.Center,
                        lineHeight = 23.sp
                    )
                    // When forgotPasswordStatus is ERROR, the two explanatory texts are replaced
                    // by the error header showing errorMessage. Every other status, including
                    // LOADING and SUCCESS, shows the texts.
                    if (mainSignInUiData.forgotPasswordStatus != Status.ERROR) {
                    Text(
                        stringResource(R.string.gsi_main_sign_in_lock_account_desc_text),
                        color = AppColors.bodyText(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(top = Dimens.itemSpacing()),
                        style = InterFonts.interTypography().body2
                    )
                    Text(
                        stringResource(R.string.gsi_main_sign_in_lock_account_reset_access_text),
                        color = AppColors.bodyText(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(top = Dimens.itemSpacing()),
                        style = InterFonts.interTypography().body2
                    )
                    } else {
                        GuidedSignInErrorHeader(
                            modifier = Modifier.padding(top = Dimens.itemSpacing()),
                            errorMessage = mainSignInUiData.errorMessage
                        )
                    }
                    // The click first records MAIN_LOCK_ACC_RESET_PASSWORD as the forgot-password
                    // source and then starts the request. The button stays enabled in every
                    // status, so each tap repeats both calls.
                    Button(
                        onClick = {
                            mainSignInViewModel.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_LOCK_ACC_RESET_PASSWORD)
                            mainSignInViewModel.forgotPassword()
                                  },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.itemSpacing()),
                        shape = RoundedCornerShape(20.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (verifiedEmailStateHolder.value == true) AppColors.accentBackground() else AppColors.primary(),
                            contentColor = if (verifiedEmailStateHolder.value == true) AppColors.accentContent() else AppColors.surface()
                        )
                    ) {
                        Text(stringResource(R.string.gsi_main_sign_in_lock_account_reset_password_button))
                    }
                    // onUseDifferentEmailClick has no default value, so every caller must supply
                    // it. Only the background color is overridden, and the content color is left
                    // to the library default for that background.
                    OutlinedButton(
                        onClick = onUseDifferentEmailClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.itemSpacing())
                            .defaultMinSize(
                                minWidth = ButtonDefaults.MinWidth,
                                minHeight = ButtonDefaults.MinHeight
                            ),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(1.dp, AppColors.primary()),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppColors.surface()
                        ),
                        contentPadding = PaddingValues(10.dp)
                    ) {
                        Text(stringResource(R.string.gsi_main_sign_in_lock_account_use_different_email_button))
                    }
                }
            }
            // The panel's help and feedback clicks are forwarded to onPanelFirstClick and
            // onPanelSecondClick. Both default to empty lambdas, so the panel does nothing unless
            // the caller supplies them.
            GuidedSignInBottomHelpFeedbackPanel(onHelpClick = onPanelFirstClick, onFeedbackClick = onPanelSecondClick)
        }
    }
}
