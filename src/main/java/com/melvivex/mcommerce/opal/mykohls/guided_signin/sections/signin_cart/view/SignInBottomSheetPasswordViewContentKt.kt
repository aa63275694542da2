/*
 * Renders the password step of a sign-in bottom sheet as Compose content, driven entirely by
 * MainSignInViewModel's UI state flow. Each new state recomposes the view and selects between two
 * layouts: a normal sign-in layout with a forgot-password link and disclaimer, or a
 * reset-email-sent layout with resend and continue-as-guest actions. User actions send analytics
 * through CartSignInAnalytics first and then either call view-model methods or invoke the caller's
 * callbacks. Sign-in results and forgot-password outcomes come back through state fields and are
 * turned into callbacks by keyed LaunchedEffect blocks. The password field, Continue button,
 * forgot-password link and resend link each register touch, keyboard and focus listeners under a
 * fixed component name.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.registerListeners
import com.solvolia.nudetect.UIComponentState

import app.ext.collectValueAsStateLifecycleAware

import theme2.InterFonts.interFontFamily
import theme2.InterFonts.interTypography
import theme2.ColorTheme.outlinedTextFieldColors

import colors.AppColors
import app.ui.dimens.Dimens
import app.typeface.Base64Encoder
import app.msp.MspUrls

/**
 * Emits its elements one after another without its own layout container, so the caller's column or
 * sheet decides how they stack. The caller supplies the navigation callbacks; only onSignInSuccess
 * and onSignInFailure have no-op defaults. The showOtp parameter is accepted but is not read
 * anywhere in this body.
 */
@Composable
internal fun SignInBottomSheetPasswordViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onSignInSuccess: () -> Unit = {},
    onSignInFailure: (SignInError) -> Unit = {},
    onUseDifferentEmailClick: () -> Unit,
    onCloseBottomSheetClick: () -> Unit,
    onForgotPasswordRequiresOTP: (email: String, phone: String) -> Unit,
    showOtp: Boolean = false,
    analyticsSrc: AnalyticsSrc,
    navController: NavController
) {
    // May be null when no software keyboard controller is available, which is why both hide calls
    // below use a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Reading .value here subscribes this composable to the flow, so every field used below comes
    // from the latest collected state and updates on each emission.
    val data = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // A PROF9100 code from sign-in or lookup does not count as a visible error, but any
    // forgot-password error does. For example, signInStatus ERROR with code PROF9100 and both
    // other statuses not ERROR gives false, so the field is not outlined in red and no message is
    // shown.
    val isErrorMessageShown = (
            (data.signInStatus == Status.ERROR && data.signInErrorCode != SignInError.PROF9100) ||
                    (data.lookupStatus == Status.ERROR && data.lookupErrorCode != LookupError.PROF9100) ||
                    data.forgotPasswordStatus == Status.ERROR)

    // Starts as null. The Continue button treats only true as submitted, so both null and false
    // leave it enabled once the field has text.
    var isSubmitted by rememberSaveable { mutableStateOf<Boolean?>(null) }
    // Starts false, which masks the field with PasswordVisualTransformation. Toggling it to true
    // shows plain text and switches the trailing icon to VisibilityOff. rememberSaveable keeps the
    // choice across configuration changes.
    var isPasswordHidden by rememberSaveable { mutableStateOf(false) }
    // Keyed on the status, so each callback fires once per change of signInStatus and not on every
    // recomposition. A move from ERROR to another status and back to ERROR fires onSignInFailure
    // again.
    LaunchedEffect(data.signInStatus) {
        when (data.signInStatus) {
            Status.SUCCESS -> {
                onSignInSuccess()
            }

            Status.ERROR -> {
                onSignInFailure(data.signInErrorCode)
            }

            else -> {}
        }
    }
    // The remembered value is overwritten on every recomposition, so in effect it mirrors the
    // current state rather than keeping history.
    var isResetPasswordEmailSent by remember {
        mutableStateOf(false)
    }
    // True only when forgot-password succeeded without needing OTP. When the request succeeds but
    // needs OTP, the normal layout stays, and only the ERROR branch below can hand off to OTP.
    isResetPasswordEmailSent = data.forgotPasswordStatus == Status.SUCCESS && !data.forgotPasswordRequireOTP
    // The effect exists only while forgotPasswordStatus is ERROR. Leaving that status removes it,
    // and entering ERROR again re-runs it, so the OTP callback can fire again on a later failure.
    if (data.forgotPasswordStatus == Status.ERROR) {
        // Keyed on the OTP flag, so while the error persists the OTP callback fires when the flag
        // is true on entry or when it turns true. It passes the state's current email and phone
        // number.
        LaunchedEffect(data.forgotPasswordRequireOTP) {
            if (data.forgotPasswordRequireOTP) {
                onForgotPasswordRequiresOTP(data.email, data.phoneNumber)
            }
        }
    }
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title switches to the reset-email-sent wording whenever the flag above is true;
        // otherwise it shows the welcome-back title. The weight lets the title take all width left
        // over by the 30dp close icon.
        Text(
            if (isResetPasswordEmailSent) stringResource(id = R.string.gsi_main_sign_in_reset_email_sent_title) else stringResource(
                id = R.string.gsi_main_sign_in_welcome_back_title
            ),
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary(),
            textAlign = TextAlign.Start,
            style = interTypography().subtitle1
        )

        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(R.string.close_bottom_sheet),
            modifier = Modifier
                .background(AppColors.closeIconBackground(), CircleShape)
                .size(30.dp, 30.dp)
                .clickable {
                    // Analytics is logged before the close callback runs, so the event is recorded
                    // even if closing the sheet disposes this composable.
                    CartSignInAnalytics.trackCartSignInUpdatePasswordXButtonAnalytics(
                        analyticsSrc
                    )
                    onCloseBottomSheetClick()
                },
            colorFilter = ColorFilter.tint(AppColors.closeIconTint())
        )
    }
    // Lowercasing affects only the displayed text; the state's email value and the one passed to
    // the OTP callback are left as they are.
    Text(
        data.email.lowercase(),
        modifier = Modifier.padding(top = Dimens.sectionSpacing()),
        color = AppColors.textPrimary(),
        textAlign = TextAlign.Center,
        style = interTypography().subtitle2
    )
    Text(
        stringResource(id = R.string.gsi_main_sign_in_diff_email_text),
        modifier = Modifier
            .padding(top = Dimens.linkSpacing())
            .clickable {
                // Logs the event first and then lets the caller handle switching the email.
                CartSignInAnalytics.trackCartSignInUseDifferentEmailButtonAnalytics(
                    analyticsSrc
                )
                onUseDifferentEmailClick()
            },
        color = AppColors.linkText(),
        textAlign = TextAlign.Center,
        style = interTypography().caption
    )
    // The Unit key means the screen event is logged once each time this branch enters composition,
    // not on every recomposition. A new forgot-password success after leaving the branch logs it
    // again.
    if (isResetPasswordEmailSent) {
        LaunchedEffect(Unit) {
            CartSignInAnalytics.trackCartSignInResetPasswordEmailScreenAnalytics(
                analyticsSrc,
                ""
            )
        }
        val instruction = stringResource(id = R.string.gsi_main_sign_in_pwd_instr)
        // The span is 3 characters because that is the length of "new"; an instruction without a
        // lowercase "new" shows without italics. For "Enter a new password", startIndex is 8 and the
        // italic covers indices 8 to 11.
        val startIndex = instruction.indexOf("new")
        Text(
            buildAnnotatedString {
                append(instruction)
                if (startIndex >= 0) {
                    addStyle(
                        style = SpanStyle(
                            fontStyle = FontStyle.Italic,
                        ),
                        start = startIndex,
                        end = startIndex + 3
                    )
                }
            },
            modifier = Modifier.padding(top = Dimens.sectionSpacing()),
            color = AppColors.textPrimary(),
            textAlign = TextAlign.Center,
            style = interTypography().body2
        )
    }
    // Password input box
    OutlinedTextField(
        value = data.password,
        onValueChange = {
            mainSignInViewModel.setPasswordValue(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing())
            .registerListeners(
                UIComponentState(
                    "cartSignInPasswordInputText",
                    mainSignInViewModel.passwordState
                ),
                ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            ),
        label = {
            Text(
                stringResource(id = R.string.gsi_main_sign_in_pwd),
                style = interTypography().body2
            )
        },
        trailingIcon = {
            Icon(
                imageVector = if (isPasswordHidden) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp, 18.dp)
                    .padding(start = Dimens.iconSpacing())
                    .clickable {
                        // Flips only local UI state; the password text in the view model is
                        // unchanged, and only the visual transformation and icon switch.
                        isPasswordHidden = isPasswordHidden.not()
                    },
                tint = AppColors.passwordIconTint()
            )
        },
        textStyle = interTypography().body2,
        isError = isErrorMessageShown,
        visualTransformation = if (isPasswordHidden) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
        }),
        singleLine = true,
        shape = RoundedCornerShape(4.dp),
        colors = outlinedTextFieldColors()
    )
    // Error text below the password field
    if (isErrorMessageShown) {
        // The message text comes from the shared state's errorMessage, so a sign-in, lookup or
        // forgot-password failure all use this same slot.
        OutlinedTextFieldErrorMessage(isErrorMessageShown, data.errorMessage)
    }

    // Continue button
    Button(
        onClick = {
            // The password is sent Base64-encoded
            val encodedPassword = Base64Encoder.encodeToString(data.password.encodeToByteArray(), Base64.NO_WRAP)

            mainSignInViewModel.setPassword(encodedPassword)
            keyboardController?.hide()
            if (isResetPasswordEmailSent && analyticsSrc != AnalyticsSrc.MAIN_SIGN_IN) {
                // Reached from Continue, whose handler first encodes the raw field text with
                // Base64Encoder and the NO_WRAP flag, passes the result to setPassword, hides the
                // keyboard, and only then calls signIn. This submit event is logged only on the
                // reset-email layout and only when the source is not MAIN_SIGN_IN. The button is
                // enabled only while the field is non-empty and isSubmitted is not true.
                CartSignInAnalytics.trackCartSignInResetPasswordSubmitAnalytics(analyticsSrc)
            }
            mainSignInViewModel.signIn(analyticsSrc)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing())
            .registerListeners(
                UIComponentState("cartSignInButton"),
                ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            ),
        enabled = isSubmitted != true && data.password.isNotEmpty(),
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isSubmitted == true) AppColors.primary() else AppColors.textPrimary(),
            contentColor = if (isSubmitted == true) AppColors.onPrimary() else AppColors.disabled(),
        ),
        content = { Text(stringResource(id = R.string.continue_), style = interTypography().body2) }
    )

    // The reset-email-sent layout replaces the forgot-password link and disclaimer with a resend
    // row, an "Or" divider and a continue-as-guest button.
    if (isResetPasswordEmailSent) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                stringResource(id = R.string.gsi_main_sign_in_no_email),
                modifier = Modifier.padding(top = Dimens.sectionSpacing()),
                color = AppColors.textPrimary(),
                textAlign = TextAlign.Center,
                style = interTypography().body2
            )
            // Tapping runs the private helper below, which logs the event and then repeats the
            // reset request through the view model.
            Text(
                stringResource(id = R.string.gsi_main_sign_in_resend_email),
                modifier = Modifier
                    .padding(top = Dimens.sectionSpacing())
                    .clickable {
                        resendResetPasswordEmail(analyticsSrc, mainSignInViewModel)
                    }
                    .registerListeners(
                        UIComponentState("cartResendEmailForgotPasswordButton"),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ),
                color = AppColors.linkText(),
                textAlign = TextAlign.Center,
                style = interTypography().subtitle2
            )
        }
        // The two dividers have equal weights of 0.3, so they split the width left over after the
        // "Or" text equally on each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Divider(
                modifier = Modifier.weight(0.3f),
                color = AppColors.primary(),
                thickness = 1.dp
            )
            Text(text = "Or", modifier = Modifier.padding(horizontal = Dimens.iconSpacing()))
            Divider(
                modifier = Modifier.weight(0.3f),
                color = AppColors.primary(),
                thickness = 1.dp
            )
        }
        // Continuing as guest logs its own event and then uses the same close callback as the X
        // icon, so the caller cannot tell the two apart except through analytics.
        OutlinedButton(
            onClick = {
                CartSignInAnalytics.trackCartSignInContinueAsGuestButtonAnalytics(analyticsSrc)
                onCloseBottomSheetClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing())
                .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight),
            shape = RoundedCornerShape(20.dp),
            border = BorderStroke(1.dp, AppColors.textPrimary()),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.disabled()
            ),
            contentPadding = PaddingValues(10.dp),
            content = {
                Image(
                    painterResource(id = R.drawable.ic_home),
                    stringResource(id = R.string.continue_as_guest)
                )
                Text(
                    stringResource(id = R.string.continue_as_guest),
                    modifier = Modifier.padding(start = Dimens.buttonIconSpacing()),
                    style = interTypography().body2,
                )
            }
        )

    } else {
        // Sets the forgot-password source before calling forgotPassword, so the request is made
        // with this source already stored. The result comes back through forgotPasswordStatus and
        // forgotPasswordRequireOTP. Success without OTP switches this view to the reset-email
        // layout, and an error with the OTP flag set triggers onForgotPasswordRequiresOTP.
        Text(
            stringResource(id = R.string.gsi_main_sign_in_forgot_pwd),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing())
                .clickable {
                    mainSignInViewModel.setForgotPasswordSrc(ForgotPasswordSrc.CART_SIGN_IN_FORGOT_PASSWORD)
                    CartSignInAnalytics.trackCartSignInForgotPasswordButtonAnalytics(analyticsSrc)
                    mainSignInViewModel.forgotPassword()
                }
                .registerListeners(
                    UIComponentState("cartForgotPasswordButton"),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                ),
            color = AppColors.linkText(),
            textAlign = TextAlign.Center,
            style = interTypography().subtitle2
        )

        // The underline phrases and URLs are listed in the same order, privacy policy first and
        // legal notices second. The URLs are built from relative API paths by MspUrls. Passing
        // navController and openInWebView lets HyperlinkText handle the link taps.
        HyperlinkText(
            modifier = Modifier.padding(top = Dimens.disclaimerTopSpacing(), bottom = Dimens.disclaimerBottomSpacing()),
            fullText = stringResource(R.string.gsi_main_sign_in_new_disclaimer_text),
            underlineTexts = listOf(
                "Example Store's Privacy Policy",
                "Legal Notices",
            ),
            hyperlinks = listOf(
                MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"),
                MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp"),
            ),
            textColor = AppColors.linkText(),
            linkDecoration = TextDecoration.Underline,
            textFontFamily = interFontFamily(),
            textFontSize = 10.sp,
            linkColor = AppColors.linkHighlight(),
            linkFontFamily = interFontFamily(),
            linkFontSize = 10.sp,
            textAlign = TextAlign.Left,
            lineHeight = 12.sp,
            openInWebView = true,
            navController = navController
        )
    }
}

/**
 * Used only by the resend link on the reset-email layout; it takes what it needs as parameters, so
 * it does not read any Compose state.
 */
private fun resendResetPasswordEmail(
    analyticsSrc: AnalyticsSrc,
    mainSignInViewModel: MainSignInViewModel,
) {
    CartSignInAnalytics.trackCartSignInResendResetPasswordEmailAnalytics(
        analyticsSrc
    )
    // Calls resendResetEmail and then forgotPassword, in that order, so the view model receives
    // the resend call before the forgot-password request is issued again. The new outcome reaches
    // the view through forgotPasswordStatus, like the first request.
    mainSignInViewModel.resendResetEmail()
    mainSignInViewModel.forgotPassword()
}
