/*
 * Renders the password step of a guided sign-in screen and forwards its events to
 * MainSignInViewModel. MainSignInPwdViewContent reads a MainSignInUiData snapshot from the view
 * model's uiStateFlow. From its statuses it derives an error flag and a reset-email-sent flag, and
 * it fires the success, failure and OTP callbacks through LaunchedEffect. It then hands everything
 * down through SignInScreenContent to SignInFormContent. Typed text reaches the view model raw on
 * each change and is Base64-encoded only when the sign-in button is pressed.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material.rememberScaffoldState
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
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

import app.ui.dimens.Dimens

import account.MainSignInUiData

import app.ext.collectValueAsStateLifecycleAware

import colors.AppColors

import theme2.ColorTheme
import theme2.InterFonts

import app.msp.MspUrls
import app.typeface.Base64Encoder

/**
 * Runs the given callback directly; the "use a different email" text uses it for its click
 * handler.
 */
private fun runCallback(function: () -> Unit) {
    function()
}

/**
 * Sets the forgot-password source before calling forgotPassword, so that the request already sees
 * MAIN_SIGN_IN_FORGOT_PASSWORD when it starts.
 */
private fun startForgotPassword(model: MainSignInViewModel) {
    model.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD)
    model.forgotPassword()
}

// Invokes the callback only when the tap lands on the customer service annotation.
private fun onAnnotationClick(string: AnnotatedString, function: () -> Unit, offset: Int) {
    string.getStringAnnotations("callCustomerService", offset, offset).firstOrNull()?.let {
        function()
    }
}

/**
 * Tags the semantics node as ContentType.Password, so autofill services treat the field as a
 * password entry.
 */
private fun setPasswordContentType(semantics: SemanticsPropertyReceiver) {
    semantics.contentType = ContentType.Password
}

/**
 * With a null controller, such as when none is provided, the safe call does nothing and the
 * keyboard stays as it is.
 */
private fun hideKeyboardOnDone(controller: SoftwareKeyboardController?) {
    controller?.hide()
}

/**
 * Stores the raw typed text on every keystroke; the field reads it back from
 * signInUiData.password, and encoding happens only in submitSignIn.
 */
private fun onPasswordChanged(model: MainSignInViewModel, it: String) {
    model.setPasswordValue(it)
}

@Composable
private fun PasswordVisibilityIcon(state: MutableState<Boolean>) {
    // When the password is visible this shows the VisibilityOff icon, otherwise Visibility;
    // tapping the icon flips the shared state, which the text field also reads for its visual
    // transformation.
    Icon(
        imageVector = if (isPasswordVisible(state)) {
            Icons.Outlined.VisibilityOff
        } else {
            Icons.Outlined.Visibility
        },
        contentDescription = "",
        modifier = Modifier
            .size(28.dp, 18.dp)
            .padding(start = Dimens.iconStartPadding)
            .clickable { togglePasswordVisibility(state) },
        tint = AppColors.iconTint,
    )
}

/**
 * Reads the current value and writes its negation, so two taps restore the original masking.
 */
private fun togglePasswordVisibility(state: MutableState<Boolean>) {
    setPasswordVisible(state, !isPasswordVisible(state))
}

/**
 * Runs in this order: encode, store, hide the keyboard, then start sign-in, so signIn always runs
 * after the encoded password has been set. It reads signInUiData.password from the snapshot
 * captured by the button's onClick at its last composition.
 */
private fun submitSignIn(model: MainSignInViewModel, signInUiData: MainSignInUiData, controller: SoftwareKeyboardController?) {
    // The password is handed to the view model Base64-encoded.
    val bytes = signInUiData.password.toByteArray(Charsets.UTF_8)
    // Encoding works on the UTF-8 bytes, not on characters; for example, "é" is two bytes. Every 3
    // input bytes become 4 Base64 characters.
    val encodedPassword = Base64Encoder.encodeToString(bytes, 2)
    // This is a different setter from setPasswordValue, which receives the unencoded keystrokes;
    // only this one gets the encoded form.
    model.setPassword(encodedPassword)
    controller?.hide()
    model.signIn(AnalyticsSrc.MAIN_SIGN_IN)
}

/**
 * Does the same thing as startForgotPassword, with the same source constant, so a resend is
 * reported just like the first request.
 */
private fun resendForgotPasswordEmail(model: MainSignInViewModel) {
    model.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD)
    model.forgotPassword()
}

/**
 * New visibility state starts as false, so the password is masked by default.
 */
private fun createVisibilityState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

private fun isPasswordVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPasswordVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/**
 * Takes callbacks for the outcomes and for taps, and all of them except onUseDifferentEmailClick
 * and onForgotPasswordRequiresOTP default to no-ops. Each recomposition rebuilds its derived flags
 * from the latest ui data before drawing the scaffold.
 */
@Composable
fun MainSignInPwdViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onSignInSuccess: () -> Unit = {},
    onSignInFailure: (SignInError) -> Unit = {},
    onUseDifferentEmailClick: () -> Unit,
    onHelpClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
    onCallCustomerServiceClick: () -> Unit = {},
    onForgotPasswordRequiresOTP: (String, String) -> Unit,
    navController: NavController? = null,
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    // Everything below, including the flags, the effects and the form, is driven by this one
    // snapshot of the ui state.
    val signInUiData: MainSignInUiData = collectValueAsStateLifecycleAware(mainSignInViewModel.uiStateFlow).value
    // Because && binds tighter than ||, the lookup test needs both ERROR and PROF9100. For
    // example, a lookup ERROR with a different code, while sign-in and forgot-password are not
    // ERROR, gives false.
    val isError = signInUiData.signInStatus == Status.ERROR ||
        signInUiData.lookupStatus == Status.ERROR && signInUiData.lookupErrorCode == LookupError.PROF9100 ||
        signInUiData.forgotPasswordStatus == Status.ERROR
    // rememberSaveable keeps the visibility choice across recreation, so a revealed password stays
    // revealed after, for example, a rotation.
    val passwordVisibleState = rememberSaveable { createVisibilityState() }
    // The dialog is composed only while either request is LOADING, so it leaves the composition as
    // soon as both statuses move on.
    if (signInUiData.signInStatus == Status.LOADING || signInUiData.forgotPasswordStatus == Status.LOADING) {
        ShowProgressDialog()
    }
    // A LaunchedEffect keyed on Unit runs once when its branch enters the composition. It does not
    // repeat while the status stays the same, but it runs again if the status leaves and later
    // returns.
    when (signInUiData.signInStatus) {
        Status.PROFILE_READY -> {
            LaunchedEffect(Unit) {
                onSignInSuccess()
            }
        }
        Status.ERROR -> {
            LaunchedEffect(Unit) {
                onSignInFailure(signInUiData.signInErrorCode)
            }
        }
        else -> Unit
    }
    // Keyed on the OTP flag, the effect restarts when that flag changes while the status is ERROR.
    // It calls onForgotPasswordRequiresOTP only for true, passing the email and phone number read
    // when it starts.
    when (signInUiData.forgotPasswordStatus) {
        Status.ERROR -> {
            val isForgotPasswordRequiresOTP = signInUiData.forgotPasswordRequireOTP
            LaunchedEffect(isForgotPasswordRequiresOTP) {
                if (isForgotPasswordRequiresOTP) {
                    onForgotPasswordRequiresOTP(signInUiData.email, signInUiData.phoneNumber)
                }
            }
        }
        else -> Unit
    }
    // remember keeps one state object, but the next line overwrites its value on each composition.
    // The flag is therefore true only while forgotPasswordStatus is SUCCESS and
    // forgotPasswordRequireOTP is false.
    val resetEmailSentState = remember { mutableStateOf(false) }
    setResetEmailSent(resetEmailSentState, signInUiData.forgotPasswordStatus == Status.SUCCESS && !signInUiData.forgotPasswordRequireOTP)
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = SignInStyleDefaults.topBar,
    ) { _ ->
        SignInScreenContent(
            scrollState,
            navController,
            onHelpClick,
            onFeedbackClick,
            focusManager,
            signInUiData,
            onUseDifferentEmailClick,
            onCallCustomerServiceClick,
            mainSignInViewModel,
            keyboardController,
            isError,
            resetEmailSentState,
            passwordVisibleState,
        )
    }
}

/**
 * These two accessors wrap the reset-email flag, which three places in the form read: the title,
 * the instruction block and the resend row.
 */
private fun isResetEmailSent(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setResetEmailSent(state: MutableState<Boolean>, sent: Boolean) {
    state.value = sent
}

/**
 * Lays out the form card, the disclaimer links and the help panel in one scrolling column. Because
 * padding comes after verticalScroll, the padding sits inside the scrolled content.
 */
@Composable
private fun SignInScreenContent(
    scrollState: ScrollState,
    navController: NavController?,
    onHelpClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    focusManager: FocusManager,
    signInUiData: MainSignInUiData,
    onUseDifferentEmailClick: () -> Unit,
    onCallCustomerServiceClick: () -> Unit,
    mainSignInViewModel: MainSignInViewModel,
    keyboardController: SoftwareKeyboardController?,
    isError: Boolean,
    resetEmailSentState: MutableState<Boolean>,
    passwordVisibleState: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .verticalScroll(scrollState)
            .padding(
                start = Dimens.paddingMedium,
                top = Dimens.paddingMedium,
                end = Dimens.paddingMedium,
                bottom = Dimens.paddingMedium,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The card holds the whole interactive form; everything the form shows comes from the
        // parameters passed in, with no state of its own apart from the remembered tap handler.
        Card(
            modifier = Modifier
                .padding(bottom = 10.dp)
                .background(AppColors.primary, RoundedCornerShape(8.dp))
                .shadow(4.dp),
        ) {
            SignInFormContent(
                focusManager,
                signInUiData,
                onUseDifferentEmailClick,
                onCallCustomerServiceClick,
                mainSignInViewModel,
                keyboardController,
                isError,
                resetEmailSentState,
                passwordVisibleState,
            )
        }
        // The label list and the URL list are passed in the same order, with one
        // MspUrls.buildApiUrl result for each label.
        HyperlinkText(
            Modifier.padding(top = Dimens.paddingMedium, bottom = Dimens.spacingMedium),
            stringResource(R.string.gsi_main_sign_in_new_disclaimer_text),
            listOf("Brightmart Privacy Policy", "Legal Notices"),
            listOf(
                MspUrls.buildApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"),
                MspUrls.buildApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp"),
            ),
            AppColors.linkColor,
            TextDecoration.Underline,
            InterFonts.interFontFamily(),
            10.sp,
            AppColors.secondaryColor,
            InterFonts.interFontFamily(),
            10.sp,
            TextAlign.Left,
            12.sp,
            true,
            navController,
        )
        GuidedSignInBottomHelpFeedbackPanel(onHelpClick, onFeedbackClick)
        // An empty Spacer takes its height from this padding, which adds 200dp of blank space at
        // the end of the scrolling column.
        Spacer(Modifier.padding(bottom = 200.dp))
    }
}

@Composable
private fun SignInFormContent(
    focusManager: FocusManager,
    signInUiData: MainSignInUiData,
    onUseDifferentEmailClick: () -> Unit,
    onCallCustomerServiceClick: () -> Unit,
    mainSignInViewModel: MainSignInViewModel,
    keyboardController: SoftwareKeyboardController?,
    isError: Boolean,
    resetEmailSentState: MutableState<Boolean>,
    passwordVisibleState: MutableState<Boolean>,
) {
    // The handler is kept across recompositions and is rebuilt only when focusManager changes; it
    // is installed as the Column's pointer-input block.
    val focusClearTapHandler = remember(focusManager) { FocusClearTapHandler(focusManager) }
    Column(
        modifier = Modifier
            .pointerInput(Unit, focusClearTapHandler)
            .padding(
                start = Dimens.paddingMedium,
                top = Dimens.paddingMedium,
                end = Dimens.paddingMedium,
                bottom = Dimens.paddingMedium,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shows the reset-email-sent title while the reset flag is true, otherwise the
        // welcome-back title.
        val title = if (isResetEmailSent(resetEmailSentState)) {
            stringResource(R.string.gsi_main_sign_in_reset_email_sent_title)
        } else {
            stringResource(R.string.gsi_main_sign_in_welcome_back_title)
        }
        Text(
            text = title,
            color = AppColors.textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = InterFonts.interFontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
        // Lowercasing affects only the displayed text; the email held in the ui data is passed
        // unchanged to the OTP callback.
        Text(
            text = signInUiData.email.lowercase(),
            modifier = Modifier.padding(top = Dimens.spacingSmall),
            color = AppColors.textColor,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2,
        )
        Text(
            text = stringResource(R.string.gsi_main_sign_in_diff_email_text),
            modifier = Modifier
                .padding(top = Dimens.spacingLarge)
                .clickable { runCallback(onUseDifferentEmailClick) },
            color = AppColors.linkColor,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().caption,
        )
        // The instruction and contact lines appear only after a reset email has been sent without
        // needing OTP.
        if (isResetEmailSent(resetEmailSentState)) {
            val instruction = stringResource(R.string.gsi_main_sign_in_pwd_instr)
            // The word "new" in the instruction is shown in italics.
            val newWordIndex = instruction.indexOf("new")
            val instructionText = buildAnnotatedString {
                append(instruction)
                // The italic span covers the three characters starting at the first match of
                // "new", with the end index exclusive. If there is no match, indexOf returns -1
                // and no style is added.
                if (newWordIndex >= 0) addStyle(SpanStyle(fontStyle = FontStyle.Italic), newWordIndex, newWordIndex + 3)
            }
            Text(
                text = instructionText,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                color = AppColors.textColor,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().body2,
            )
            // The annotation is pushed just before the bold number and popped right after it. Its
            // range therefore covers only those appended characters, not the leading sentence or
            // the trailing period.
            val contactText = buildAnnotatedString {
                append(stringResource(R.string.gsi_main_sign_in_reset_pwd_instr_contact))
                pushStringAnnotation("callCustomerService", "callCustomerService")
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append("800-555-0199")
                }
                pop()
                append(".")
            }
            // Taps are mapped to a character offset, and onAnnotationClick decides whether that
            // offset falls inside the annotated range.
            ClickableText(
                text = contactText,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                style = TextStyle(
                    color = AppColors.textColor,
                    fontSize = 14.sp,
                    fontFamily = InterFonts.interFontFamily(),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                ),
                onClick = { offset -> onAnnotationClick(contactText, onCallCustomerServiceClick, offset) },
            )
        }
        // The same three listener types are combined into one configuration at each
        // registerListeners call site below; the two link texts are mutually exclusive, so at most
        // three registrations are composed at once.
        val touchListener = NuDetectListener.ListenerType.NDS_LISTEN_TOUCH
        val keyboardListener = NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD
        val focusListener = NuDetectListener.ListenerType.NDS_LISTEN_FOCUS
        // Only the password field registers with mainSignInViewModel.passwordState; the other
        // registrations pass just an identifier.
        OutlinedTextField(
            value = signInUiData.password,
            onValueChange = { onPasswordChanged(mainSignInViewModel, it) },
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimens.spacingSmall)
                .semantics { setPasswordContentType(this) }
                .registerListeners(
                    UIComponentState("signInPasswordInputText", mainSignInViewModel.passwordState),
                    ListenerConfiguration.Builder().add(touchListener).add(keyboardListener).add(focusListener).build(),
                ),
            textStyle = InterFonts.interTypography().body2,
            label = SignInStyleDefaults.passwordLabel,
            trailingIcon = { PasswordVisibilityIcon(passwordVisibleState) },
            isError = isError,
            visualTransformation = if (isPasswordVisible(passwordVisibleState)) {
                // When visible, the text is drawn as typed; otherwise PasswordVisualTransformation
                // masks each character on screen, while the stored value stays unchanged.
                VisualTransformation.None
            } else {
                PasswordVisualTransformation()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { hideKeyboardOnDone(keyboardController) }),
            singleLine = true,
            shape = RoundedCornerShape(4.dp),
            colors = ColorTheme.outlinedTextFieldColors(),
        )
        // The message comes from signInUiData.errorMessage and is composed only when one of the
        // three error conditions in isError holds.
        if (isError) {
            OutlinedTextFieldErrorMessage(isError, signInUiData.errorMessage)
        }
        // The button is disabled while the password is empty, so submitSignIn cannot run with
        // zero-length text.
        Button(
            onClick = { submitSignIn(mainSignInViewModel, signInUiData, keyboardController) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingSmall)
                .registerListeners(
                    UIComponentState("signInButton"),
                    ListenerConfiguration.Builder().add(touchListener).add(keyboardListener).add(focusListener).build(),
                ),
            enabled = signInUiData.password.length > 0,
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.textColor,
                contentColor = AppColors.primary,
            ),
            content = SignInStyleDefaults.buttonLabel,
        )
        // After a reset email, the forgot-password link is replaced by a "no email" line and a
        // resend link; both links start the same forgotPassword request.
        if (isResetEmailSent(resetEmailSentState)) {
            Row {
                Text(
                    text = stringResource(R.string.gsi_main_sign_in_no_email),
                    modifier = Modifier.padding(top = Dimens.spacingSmall),
                    color = AppColors.textColor,
                    textAlign = TextAlign.Center,
                    style = InterFonts.interTypography().body2,
                )
                Text(
                    text = stringResource(R.string.gsi_main_sign_in_resend_email),
                    modifier = Modifier
                        .padding(top = Dimens.spacingSmall)
                        .clickable { resendForgotPasswordEmail(mainSignInViewModel) }
                        .registerListeners(
                            UIComponentState("resendEmailForgotPasswordButton"),
                            ListenerConfiguration.Builder().add(touchListener).add(keyboardListener).add(focusListener).build(),
                        ),
                    color = AppColors.linkColor,
                    textAlign = TextAlign.Center,
                    style = InterFonts.interTypography().subtitle2,
                )
            }
        } else {
            Text(
                text = stringResource(R.string.gsi_main_sign_in_forgot_pwd),
                modifier = Modifier
                    .padding(top = Dimens.spacingSmall)
                    .clickable { startForgotPassword(mainSignInViewModel) }
                    .registerListeners(
                        UIComponentState("forgotPasswordButton"),
                        ListenerConfiguration.Builder().add(touchListener).add(keyboardListener).add(focusListener).build(),
                    ),
                color = AppColors.linkColor,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle2,
            )
        }
    }
}
