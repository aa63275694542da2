/*
 * Builds the create-password step of a sign-in bottom sheet: a header with a close button, the
 * email, a masked password field, four requirement rows, a submit button, a forgot-password link
 * and a linked disclaimer. Each keystroke is stored in CreateAccountViewModel, which then
 * recomputes the length, digit, uppercase, lowercase and form-valid checks that the requirement
 * rows and the button read back. Submitting passes the password, Base64-encoded, to
 * MainSignInViewModel and then calls onSignIn. The composable emits its elements without a
 * container of its own, so the caller's layout decides how they stack, and PasswordRequirementRow
 * draws each rule as a label plus an icon.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import app.ext.collectValueAsStateLifecycleAware
import app.msp.MspUrls
import app.typeface.Base64Encoder
import app.ui.dimens.Dimens

import colors.AppColors

import theme2.ColorTheme
import theme2.InterFonts

import kotlin.text.Charsets

/**
 * Bottom-sheet content that lets the user create a password while signing in from the cart.
 */

@Composable
fun SignInBottomSheetCreatePasswordContent(
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    onSignIn: () -> Unit = {},
    onDifferentEmail: () -> Unit = {},
    onClose: () -> Unit = {},
    navController: NavController
) {
    // Read from the composition local; it can be null where no software keyboard controller is
    // available, which is why every use goes through ?.hide().
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collects uiStateFlow in a lifecycle-aware way and takes its current value, so this
    // composable recomposes with each new state carrying the email, password, status and error
    // message.
    val uiState = collectValueAsStateLifecycleAware(
        flow = createAccountViewModel.uiStateFlow
    ).value

    // Only the ERROR status counts as an error; this one flag drives both the field's error
    // outline and the message shown below it.
    val hasError: Boolean = uiState.createAccountStatus == Status.ERROR
    // rememberSaveable keeps the show/hide choice across recomposition and activity recreation. It
    // starts as false, so the password is masked on first display. Tapping the trailing icon flips
    // it, which switches between no transformation and PasswordVisualTransformation, and the icon
    // shows VisibilityOff while the text is visible.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // weight(1f) gives the title all the width left over after the 30 dp close image, which
        // pushes the image to the right edge.
        Text(
            text = stringResource(
                id = R.string.gsi_create_account_pwd_title
            ),
            modifier = Modifier.weight(1.0f),
            style = InterFonts.interTypography().subtitle1,
            color = AppColors.primaryColor(),
            textAlign = TextAlign.Left
        )
        // background and size come before clickable in the chain, so the whole 30 dp circle is the
        // tap target for onClose.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close_bottom_sheet),
            modifier = Modifier
                .background(color = AppColors.closeButtonBackgroundColor(), shape = CircleShape)
                .size(30.dp)
                .clickable(
                    onClick = onClose
                ),
            colorFilter = ColorFilter.tint(AppColors.closeIconTint())
        )

    }

    // The email is lowercased only for display; the value held in uiState is left unchanged.
    Text(
        text = uiState.email.lowercase(),
        modifier = Modifier
            .padding(
                top = Dimens.contentTopPadding(),
            ).fillMaxWidth()
        ,
        style = InterFonts.interTypography().subtitle2,
        color = AppColors.primaryColor(),
        textAlign = TextAlign.Center
    )

    // Tapping this line hands control to the caller through onDifferentEmail; neither view model
    // is touched here.
    Text(
        text = stringResource(id = R.string.gsi_main_sign_in_diff_email_text),
        modifier = Modifier
            .fillMaxWidth().padding(
                top = Dimens.linkTopPadding(),
            )
            .clickable(
                onClick = onDifferentEmail
            )
        ,
        style = InterFonts.interTypography().caption,
        color = AppColors.linkColor(),
        textAlign = TextAlign.Center
    )
    // The field is controlled: its text comes from uiState.password and each edit goes through the
    // view model, so typed text appears only once the new state is collected. setPassword runs
    // first, so the four rule updates run after the new text is stored, and updateFormValid runs
    // last, after those rule updates.
    OutlinedTextField(

        value = uiState.password,
        onValueChange = { str ->
            createAccountViewModel.setPassword(str)
            createAccountViewModel.updatePasswordLength()
            createAccountViewModel.updatePasswordHasDigit()
            createAccountViewModel.updatePasswordHasUpper()
            createAccountViewModel.updatePasswordHasLower()
            createAccountViewModel.updateFormValid()
        },
        modifier = Modifier.fillMaxWidth().padding(
        top = Dimens.contentTopPadding()),
        textStyle = InterFonts.interTypography().body2,
        label = { Text(text = "Password") },
        placeholder = null,
        leadingIcon = null,
        trailingIcon = {
            Icon(
                imageVector = if (passwordVisible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp, 18.dp)
                    .padding(start = Dimens.iconStartPadding())
                    .clickable { passwordVisible = !passwordVisible },
                tint = AppColors.iconTint()
            )
        },
        isError = hasError,
        visualTransformation = if (passwordVisible) VisualTransformation.Companion.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Companion.Password,
            imeAction = ImeAction.Companion.Done),
        keyboardActions = KeyboardActions(
            onDone = { keyboardController?.hide() }
        ),
        singleLine = true,
        shape = RoundedCornerShape(4.dp),
        colors = ColorTheme.outlinedTextFieldColors(),

        )
    // OutlinedTextFieldErrorMessage is composed only while the status is ERROR, and it shows
    // createAccountErrorMessage from the same state snapshot.
    if (hasError) {
        OutlinedTextFieldErrorMessage(hasError, uiState.createAccountErrorMessage)
    }

    // Only the first row gets top padding, which separates the list from the field or error
    // message above; the other three stack directly beneath it. Each row reads the state that
    // onValueChange refreshes on every keystroke.
    PasswordRequirementRow(
        modifier = Modifier.padding( top = Dimens.contentTopPadding()),
        label = R.string.gsi_create_account_pwd_requirements_characters,
        isMet = createAccountViewModel.passwordLengthValidState.value
    )
    PasswordRequirementRow(
        label = R.string.gsi_create_account_pwd_requirements_number,
        isMet = createAccountViewModel.passwordHasDigitState.value
    )
    PasswordRequirementRow(
        label = R.string.gsi_create_account_pwd_requirements_uppercase,
        isMet = createAccountViewModel.passwordHasUpperState.value
    )
    PasswordRequirementRow(
        label = R.string.gsi_create_account_pwd_requirements_lowercase,
        isMet = createAccountViewModel.passwordHasLowerState.value
    )



    // enabled and both colours read the same formValidState, so the button is clickable only while
    // it looks active. On click, the current password is encoded before it is handed over. For
    // example, "abc" becomes the bytes 0x61 0x62 0x63 and then "YWJj". After that, onSignIn runs
    // once the password is already set, and the keyboard is hidden last.
    Button(
        onClick = {
            val password = uiState.password;
            // The sign-in view model receives the password Base64-encoded (UTF-8, no line wraps).
            val passwordBytes = password.toByteArray(Charsets.UTF_8)
            val encodedPassword =
                Base64Encoder.encodeToString(passwordBytes, android.util.Base64.NO_WRAP)
            mainSignInViewModel.setPassword(encodedPassword);
            onSignIn()
            keyboardController?.hide()
        },
        modifier = Modifier.fillMaxWidth().padding(
        top = Dimens.contentTopPadding()),
        enabled = createAccountViewModel.formValidState.value,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (createAccountViewModel.formValidState.value) AppColors.primaryColor() else AppColors.disabledButtonColor(), // Background color
            contentColor = if(createAccountViewModel.formValidState.value) AppColors.onPrimaryColor() else  AppColors.disabledButtonTextColor() // Text color
        ),
        content = { Text(text = "Create Account") }
    )

    // The source is stored before forgotPassword is called, so it is already in place when that
    // call runs. registerListeners attaches touch, keyboard and focus listeners to this text under
    // the component name forgotPasswordButton.
    Text(
        text = stringResource(id = R.string.gsi_main_sign_in_forgot_pwd),
        modifier = Modifier.fillMaxWidth().padding(
            top = Dimens.contentTopPadding()). clickable(
            onClick = {
                mainSignInViewModel.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD)
                mainSignInViewModel.forgotPassword();
            }
        ).registerListeners(
            UIComponentState("forgotPasswordButton"),
            (ListenerConfiguration.Builder()
                .add(
                    NuDetectListener.ListenerType.NDS_LISTEN_TOUCH
                )
                .add(
                    NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD
                )
                .add(
                    NuDetectListener.ListenerType.NDS_LISTEN_FOCUS
                )
                .build())
        )
        ,
        style = InterFonts.interTypography().subtitle2,
        color = AppColors.linkColor(),
        textAlign = TextAlign.Center
    )
    // The two underlined phrases and the two URLs are listed in the same order: the first phrase
    // pairs with the privacy-policy path and the second with the legal-notices path. Both URLs are
    // built from relative API paths by MspUrls.buildSimpleApiUrl. With openInWebView set,
    // navController is passed in so the links can be opened inside the app.
    HyperlinkText(modifier = Modifier.padding(
        top = Dimens.disclaimerTopPadding(),
        bottom = Dimens.disclaimerBottomPadding(),
    ), fullText = stringResource(id = R.string.gsi_main_sign_in_new_disclaimer_text),
        underlineTexts = listOf("Kohl's Privacy Policy", "Legal Notices"),
        listOf(
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"),
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp")
        ),
        linkColor = AppColors.linkColor(),
        linkDecoration = TextDecoration.Underline,
        linkFontFamily = InterFonts.interFontFamily(),
        linkFontSize = 10.sp,
        textColor = AppColors.secondaryTextColor(),
        textFontFamily = InterFonts.interFontFamily(),
        textFontSize = 10.sp,
        textAlign = TextAlign.Left,
        lineHeight = 12.sp,
        openInWebView = true,
        navController = navController
    )
}
/**
 * Renders one password rule, with the label taking the remaining width and the icon at the end.
 * isMet switches the text colour, the icon choice (CheckCircle or Cancel) and the icon tint
 * together: the success colour when the rule is met, and the secondary text colour otherwise.
 */
@Composable
fun PasswordRequirementRow(
    modifier: Modifier = Modifier,
    @StringRes label: Int,
    isMet: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(id = label),
            modifier = Modifier
                .weight(1.0f),
            style = InterFonts.interTypography().caption,
            color = if (isMet) AppColors.successColor() else AppColors.secondaryTextColor(),
            fontWeight = FontWeight.Companion.Medium
        )
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // read out only the label.
        Icon(
            imageVector = if (isMet) Icons.Outlined.CheckCircle else Icons.Outlined.Cancel,
            contentDescription = null,
            modifier = Modifier
                .size(28.dp, 18.dp)
                .padding(
                    start = Dimens.iconStartPadding()
                ),
            tint = if (isMet) AppColors.successColor() else AppColors.secondaryTextColor()
        )
    }
}
