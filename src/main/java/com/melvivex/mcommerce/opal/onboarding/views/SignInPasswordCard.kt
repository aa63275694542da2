/*
 * Renders the password step of sign-in as a card driven by the view model's UI state.
 * SignInPasswordCard collects model.uiStateFlow, derives error, loading, reset-sent and OTP flags,
 * and fires the success, failure and OTP callbacks from LaunchedEffect blocks, so each fires on
 * entering a status rather than on every recomposition. It then hands the data and two
 * MutableState holders (reset-sent and password visibility) to SignInPasswordCardContent. The
 * content composable draws the email, password field, sign-in button and either the
 * forgot-password link or the reset-email-sent texts, and sends user actions back through model
 * setters and calls. With a null model, every flag is false, the field stays empty and model calls
 * do nothing.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import account.MainSignInUiData
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import android.util.Base64 as Base64Encoder
import colors.AppColors
import theme2.ColorTheme
import theme2.InterFonts

import java.util.Locale

/**
 * Entry composable for the password card; every parameter has a default, so it can be composed
 * with no arguments, in which case nothing is collected and the card shows empty, non-error
 * content.
 */
@Composable
fun SignInPasswordCard(
    model: MainSignInViewModel? = null,
    onSignInSuccess: () -> Unit = {},
    onSignInFailure: (errorCode: SignInError) -> Unit = {},
    onChangeEmail: () -> Unit = {},
    onResetEmailSent: () -> Unit = {},
    onOtpSent: () -> Unit = {},
    onCallCustomerService: () -> Unit = {},
    onForgotPasswordRequiresOTP: (
        email: String,
        phone: String
    ) -> Unit = { _, _ -> },
    onContinueAsGuest: (() -> Unit)? = null,
)
{

    // Captured here and passed down so that a tap anywhere on the card's column clears focus from
    // the password field.
    val manager = LocalFocusManager.current
    // Plain remember is enough because the value is reassigned from the current flags on every
    // recomposition further down, so it always follows the view model state.
    val isResetEmailSent = remember {mutableStateOf(false)}
    // Null whenever model is null; each flag below then falls back to false.
    val mainSignInUiData = model?.uiStateFlow?.collectValueAsStateLifecycleAware()?.value
    // Because && binds tighter than ||, a lookup error counts only with code PROF9100. Example:
    // signIn LOADING, lookup ERROR with another code, forgotPassword SUCCESS gives is_error false
    // and is_loading true.
    val (is_error, is_loading) = mainSignInUiData?.run {
        Pair(
            signInStatus == Status.ERROR
                    || lookupStatus == Status.ERROR && lookupErrorCode == LookupError.PROF9100
                    || forgotPasswordStatus == Status.ERROR,
            signInStatus == Status.LOADING || forgotPasswordStatus == Status.LOADING,
        )
    } ?: Pair(false, false)

    // Comparing a nullable value with == yields false when there is no UI data, so both flags are
    // false without a model.
    val is_password_success = mainSignInUiData?.forgotPasswordStatus == Status.SUCCESS
    val is_otp_needed = mainSignInUiData?.forgotPasswordRequireOTP == true

    // The progress dialog is composed next to the card while sign-in or forgot-password is
    // loading, and it disappears once neither status is LOADING.
    if (is_loading) {
        ShowProgressDialog()
    }

    //handle successful or failed signin
    when (mainSignInUiData?.signInStatus) {
        // LaunchedEffect(Unit) starts once when this branch enters composition and is cancelled
        // when the status changes, so onSignInSuccess runs once per entry into PROFILE_READY, not
        // on each recomposition.
        Status.PROFILE_READY -> {
            LaunchedEffect(Unit) {
                onSignInSuccess()
            }
        }
        // Same once-per-entry behaviour, passing the current signInErrorCode to the failure
        // callback.
        Status.ERROR -> {
            LaunchedEffect(Unit) {
                onSignInFailure(mainSignInUiData.signInErrorCode)
            }
        }
        else -> {}
    }

    //handle failed forgot password call
    when(mainSignInUiData?.forgotPasswordStatus) {
        // Keyed on the OTP flag, so if the flag changes while the status stays ERROR the effect
        // restarts. The email and phone are passed to the callback only when the flag is true.
        Status.ERROR -> {
            LaunchedEffect(mainSignInUiData.forgotPasswordRequireOTP) {
                if (mainSignInUiData.forgotPasswordRequireOTP) {
                    onForgotPasswordRequiresOTP(
                        mainSignInUiData.email,
                        mainSignInUiData.phoneNumber
                    )
                }
            }
        }
        else -> {}
    }

    //reset email counts as sent only when forgot password succeeded without requiring OTP
    isResetEmailSent.value = (is_password_success && !is_otp_needed)

    // Saved across configuration changes and starts false, so the password begins masked.
    val passwordVisibility = rememberSaveable {
        mutableStateOf(false)
    }

     /*****************************CARD Composed here **********************/
    Card(
        modifier = Modifier.padding(
            top = 16.dp,
            bottom = 10.dp,
        ).background(
            color = AppColors.surfaceColor(),
            shape = RoundedCornerShape(8.dp)
        )
            .shadow(elevation = 4.dp),
    ) {
        // Both MutableState holders are passed as objects so the content can read and toggle them
        // and the changes recompose this card.
        SignInPasswordCardContent(
            manager,
            mainSignInUiData,
            onChangeEmail,
            onCallCustomerService,
            model,
            controller = LocalSoftwareKeyboardController.current,
            is_error,
            onContinueAsGuest,
            isResetEmailSent,
            passwordVisibility, )
    }
}

/**
 * Draws the card body and turns taps into model calls or callbacks; it owns no state and reads
 * everything from its parameters.
 */
@Composable
private fun SignInPasswordCardContent(
    manager: FocusManager,
    signInUiData: MainSignInUiData?,
    onChangeEmail: () -> Unit,
    onCallCustomerService: () -> Unit,
    model: MainSignInViewModel?,
    controller: SoftwareKeyboardController?,
    is_error: Boolean,
    onContinueAsGuest: (() -> Unit)?,
    isResetEmailSent: MutableState<Boolean>,
    passwordVisibility: MutableState<Boolean>,
) {
    // The key Unit keeps one gesture handler for the composable's lifetime; a tap on empty card
    // area clears focus and so dismisses the field's focus.
    Column(modifier = Modifier.pointerInput(Unit) {
            detectTapGestures {
                manager.clearFocus()
            }
        }
        .padding(
            start = Dimens.cardPadding(),
            top = Dimens.cardPadding(),
            end = Dimens.cardPadding(),
            bottom = Dimens.cardPadding(),
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top) {

        // Title switches to the reset-sent wording whenever isResetEmailSent is true.
        Text(
            text = if (isResetEmailSent.value) stringResource(R.string.gsi_main_sign_in_reset_email_sent_title) else
                stringResource(R.string.gsi_main_sign_in_welcome_back_title),
            color = AppColors.primaryColor(),
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = InterFonts.interFontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )

        // Lowercased with Locale.ROOT so that case mapping does not depend on the device language;
        // shows an empty string when there is no data.
        Text(
            text = signInUiData?.email?.lowercase(Locale.ROOT) ?: "",
            color = AppColors.primaryColor(),
            style = InterFonts.melvivexInterTypography().subtitle2,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing()),
        )
        // Link text; tapping it only calls onChangeEmail and leaves view model state untouched.
        Text(
            text = stringResource(R.string.gsi_main_sign_in_diff_email_text),
            color = AppColors.linkColor(),
            style = InterFonts.melvivexInterTypography().caption,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = Dimens.largeSpacing())
                .clickable {
                    /**handle onclick gsi_main_sign_in_diff_email_text*/
                    onChangeEmail()
                },
        )

        // Shown only after forgot password succeeded without requiring OTP, the same condition
        // that sets isResetEmailSent.
        if(isResetEmailSent.value)
        {/** email reset instr */
            val pwdText = stringResource(R.string.gsi_main_sign_in_pwd_instr)
            // The first "new" in the resource text sets the italic range (none without it). If
            // "new" starts at index 10, the span covers 10 until 13.
            val start = pwdText.indexOf("new")
            Text(
                text = buildAnnotatedString {
                    append(pwdText)
                    if (start >= 0) {
                        addStyle(
                            style = SpanStyle(fontStyle = FontStyle.Italic),
                            start = start,
                            end = start + "new".length
                        )
                    }
                },
                color = AppColors.primaryColor(),
                textAlign = TextAlign.Center,
                style = InterFonts.melvivexInterTypography().body2,
                modifier = Modifier.padding(top = Dimens.sectionSpacing() ),
            )
            //reset_pwd
            val annotatedText = buildAnnotatedString {
                // The tagged annotation spans only the bold number, so only taps on those
                // characters count as a contact tap.
                append(stringResource(R.string.gsi_main_sign_in_reset_pwd_instr_contact))
                pushStringAnnotation(tag = "callCustomerService", annotation = "callCustomerService")
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append("800-555-0100")
                }
                pop()
                append(".")
            }

            // onClick receives a character offset; querying annotations from offset to offset
            // returns the one covering that character, so taps on the leading text or the final
            // period find none and do nothing.
            ClickableText(
                text = annotatedText,
                style = TextStyle(
                    color = AppColors.primaryColor(),
                    fontSize = 14.sp,
                    fontFamily = InterFonts.interFontFamily(),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
                onClick = { offset ->
                    annotatedText.getStringAnnotations( "callCustomerService", offset, offset)
                        .firstOrNull()?.let {
                        /**handle onclick call_customer_service*/
                        onCallCustomerService()
                    }
                },
                modifier = Modifier.padding(top = Dimens.sectionSpacing()),
            )
        }

        //password
        var signInPasswordInputText = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing())
            .semantics { contentType = ContentType.Password }
        // Listeners are attached only when a model exists, because the component state needs
        // model.passwordStateRef; the same touch, keyboard and focus listener set is used for the
        // other registrations.
        if (model != null) {
            signInPasswordInputText = signInPasswordInputText.registerListeners(
                UIComponentState(
                    "signInPasswordInputText",
                    model.passwordStateRef
                ),
                ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            )
        }

        // The field is controlled by the view model: each keystroke goes to setPasswordValue and
        // the text shown is the password echoed back in the state. Without a model the value stays
        // empty, so typing changes nothing.
        OutlinedTextField(
            shape = RoundedCornerShape(4.dp),
            value = signInUiData?.password ?: "",
            onValueChange = {
                model?.setPasswordValue(it)
            },
            label = SignInPasswordComposables.passwordLabelLambda,
            trailingIcon = {
                Icon(
                    imageVector = if (passwordVisibility.value) Icons.Outlined.VisibilityOff
                    else Icons.Outlined.Visibility,
                    contentDescription = "",
                    modifier = Modifier
                        .size(width = 28.dp, height = 18.dp)
                        .padding(start = Dimens.iconSpacing())
                        .clickable {
                            // Flipping the flag swaps both the icon, which shows VisibilityOff
                            // while the text is visible, and the visual transformation below,
                            // which masks the text when the flag is false.
                            passwordVisibility.value = !passwordVisibility.value
                        }, tint = AppColors.iconColor()
                )
            }, textStyle = InterFonts.melvivexInterTypography().body2,
            isError = is_error,
            singleLine = true,

            visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { controller?.hide() }),
            modifier = signInPasswordInputText,
            colors = ColorTheme.outlinedTextFieldColors()
        )

        //error

        if (is_error) {
            // Shows the view model's error message, or an empty string when none is set, under the
            // field.
            OutlinedTextFieldErrorMessage(
                is_error,
                signInUiData?.errorMessage ?: ""
            )
        }

        // Built as a var so the listener registration can be chained on only when a model exists.
        var sign_in_modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing())
        if (model != null) {
            sign_in_modifier = sign_in_modifier.registerListeners(
                UIComponentState("signInButton"),
                ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            )
        }

        // Enabled only when the password is non-empty. On click the password is Base64-encoded
        // from its bytes and stored with setPassword, the keyboard is hidden, then signIn is
        // called with the main sign-in source. Example: "abc" gives bytes 61 62 63 and encodes to
        // "YWJj".
        Button(
            shape = RoundedCornerShape(20.dp),
            onClick = {
                /** sign in with the encoded password */
                model?.setPassword(
                    Base64Encoder.encodeToString(
                        signInUiData?.password?.toByteArray(), 2
                    )
                )
                controller?.hide()
                model?.signIn(AnalyticsSrc.MAIN_SIGN_IN)
            },
            modifier = sign_in_modifier,
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryColor(), contentColor = AppColors.surfaceColor()),
            enabled = !signInUiData?.password.isNullOrEmpty(),
            content = SignInPasswordComposables.titleLambda
        )

        // In the reset-sent state the forgot-password link is replaced by a resend row that
        // triggers the same two model calls, but sends no analytics event.
        if(isResetEmailSent.value){
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
                Text(
                    text = stringResource(R.string.gsi_main_sign_in_no_email),
                    color = AppColors.primaryColor(),
                    style = InterFonts.melvivexInterTypography().body2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = Dimens.sectionSpacing())
                )
                // Click handling comes before listener registration in the chain, and unlike the
                // other controls this registration runs whether or not a model exists.
                val resend_email_modifier = Modifier
                    .padding(top = Dimens.sectionSpacing())
                    .clickable {
                        model?.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD)
                        model?.forgotPassword()
                    }
                    .registerListeners(
                        UIComponentState("resendEmailForgotPasswordButton"),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    )
                Text(
                    text = stringResource(R.string.gsi_main_sign_in_resend_email),
                    color = AppColors.linkColor(),
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    textAlign = TextAlign.Center,
                    modifier = resend_email_modifier
                )
            }
        } else {
            // The analytics event is sent first, then the source is set before forgotPassword
            // runs. The outcome comes back through forgotPasswordStatus: SUCCESS without OTP
            // switches the card into the reset-sent branch, and ERROR with the OTP flag set
            // triggers the OTP callback.
            var forgot_pwd_modifier = Modifier
                .padding(top = Dimens.sectionSpacing())
                .clickable {
                    AnalyticsHelper.sendAnalyticsOnGetStartedWelcomeBack(mapOf(
                        "a.action" to "forgot password",
                        "actions.accountLogin" to "0"
                    ))

                    model?.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD)
                    model?.forgotPassword()
                }

            if (model != null) {
                forgot_pwd_modifier = forgot_pwd_modifier.registerListeners(
                    UIComponentState("forgotPasswordButton"),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )
            }

            Text(
                text = stringResource(R.string.gsi_main_sign_in_forgot_pwd),
                color = AppColors.linkColor(),
                style = InterFonts.melvivexInterTypography().subtitle2,
                textAlign = TextAlign.Center,
                modifier = forgot_pwd_modifier
            )
        }

        // The divider and guest button appear only when a guest callback is supplied; a null
        // callback hides the whole section.
        if (onContinueAsGuest != null) {
            Divider(
                modifier = Modifier.padding(
                    top = 24.dp
                ),
                color = AppColors.dividerColor(),
                thickness = 1.dp
            )
            // Records the continue-as-guest analytics event before handing control to the caller's
            // callback.
            TextButton(
                modifier = Modifier.width(279.dp),
                onClick = {
                    AnalyticsHelper.sendAnalyticsOnGetStartedWelcomeBack(mapOf(
                        "a.action" to "continue as guest",
                        "actions.accountLogin" to "0"
                    ))
                    onContinueAsGuest()
                },
                content = SignInPasswordComposables.guestButtonLambda
            )
        }

    }
}
