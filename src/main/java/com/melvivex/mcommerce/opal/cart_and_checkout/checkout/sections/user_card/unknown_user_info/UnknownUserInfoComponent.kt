/*
 * Renders the guest checkout form, where a signed-out shopper enters first name, last name, phone
 * and email, opts into enrollment, and either signs in or submits the details. Every field is
 * controlled: it reads its value from UnknownUserInfoViewModel state, and each edit goes through a
 * tmxTextFieldWrapper handler back into a view-model setter. The phone field shows the view
 * model's formatted number, while the change handler stores only digits. Error messages show as a
 * banner that clears itself after three seconds through the view model's errorTimer. Submitting
 * calls updateGuestInfo, and only when isFormValid allows it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solraren.android.compose.norlavo.masking.applyMasking as b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose as ErrorBanner
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

import app.ui.dimens.Dimens

import app.ext.collectValueAsStateLifecycleAware

import java.util.TimerTask

import colors.AppColors

import kotlin.collections.listOf

import theme2.InterFonts

import app.msp.MspUrls

/**
 * Draws the whole form inside one Column and rebuilds from view-model state on each recomposition.
 * The host supplies the sign-in navigation through onSignInButtonClick.
 */
@Composable
fun UnknownUserInfoComponent(
    unknownUserInfoViewModel: UnknownUserInfoViewModel,
    onSignInButtonClick: () -> Unit,
    showScreenTitle: Boolean
) {
    // Collected so that it follows the lifecycle. Only incompleteInformationForCheckout is read
    // from the cart state, to decide whether the top banner shows.
    val cartState = unknownUserInfoViewModel.cartFlow.collectValueAsStateLifecycleAware()
    // b(true) is applied before the padding, so it wraps the padded column as a whole.
    val column =
        Modifier
            .b(true)
            .padding(
                start = Dimens.paddingStart(),
                top = Dimens.paddingTop(),
                end = Dimens.paddingEnd(),
                bottom = Dimens.paddingBottom()
            )
    Column(
        modifier = column,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tied to the loading state, so the dialog stays up for as long as loading is true and
        // goes away on the next recomposition after it turns false.
        if (unknownUserInfoViewModel.loading.value) {
            ShowProgressDialog()
        }
        // Shown whenever the cart reports missing information, apart from the timed errorMessage
        // banner further down.
        if (cartState.value.incompleteInformationForCheckout) {
            ErrorBanner(stringResource(id = R.string.cnc_checkout_place_order_error_no_user_information))
        }
        // The in-card title appears only when showScreenTitle is false.
        if (!showScreenTitle) {
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.padding(top = Dimens.paddingTop()),
                    text = stringResource(id = R.string.cnc_signed_out_enter_user_info_screen_title),
                    style = InterFonts.interTypography().subtitle1,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Text(
            modifier = Modifier.padding(top = Dimens.headerTopPadding()),
            text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_first_name_header),
            style = InterFonts.interTypography().body2
        )
        // The wrapper returns a pair. The change handler must go to onValueChange and the modifier
        // must be chained with then on the same field, or the wrapper's handling is split between
        // them. The string key names the field, and the lambda forwards each accepted value to the
        // view model.
        val (firstNameValueChange, firstNameModifier) = tmxTextFieldWrapper(
            "unknownUserInfoComponent.unkownFnameInputText",
            unknownUserInfoViewModel.firstName.value,
            KeyboardOptions(imeAction = ImeAction.Next)
        ) { value ->
            onFirstNameChanged(unknownUserInfoViewModel, value)
        }
        // A controlled field: if the view model ignores a change, the typed character does not
        // appear, because the value is always read back from state.
        OutlinedTextField(
            value = unknownUserInfoViewModel.firstName.value,
            onValueChange = firstNameValueChange,
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.paddingTop(), bottom = Dimens.paddingBottom())
                .then(firstNameModifier),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            )
        )
        Text(
            modifier = Modifier.padding(top = Dimens.headerTopPadding()),
            text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_last_name_header),
            style = InterFonts.interTypography().body2
        )
        // Same pairing as the first name field. The key and the view-model setter differ.
        val (lastNameValueChange, lastNameModifier) = tmxTextFieldWrapper(
            "unknownUserInfoComponent.unkownLnameInputText",
            unknownUserInfoViewModel.lastName.value,
            KeyboardOptions(imeAction = ImeAction.Next)
        ) { value ->
            onLastNameChanged(unknownUserInfoViewModel, value)
        }
        OutlinedTextField(
            value = unknownUserInfoViewModel.lastName.value,
            onValueChange = lastNameValueChange,
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.paddingTop(), bottom = Dimens.paddingBottom())
                .then(lastNameModifier),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            )
        )
        Text(
            modifier = Modifier.padding(top = Dimens.headerTopPadding()),
            text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_phone_number_header),
            style = InterFonts.interTypography().body2
        )
        // The field is given the formatted number while the handler stores digits only. So the
        // text the handler receives includes any formatting characters already on screen.
        val (phoneNumberValueChange, phoneNumberModifier) = tmxTextFieldWrapper(
            "unknownUserInfoComponent.unkownPhoneNumInput",
            unknownUserInfoViewModel.formattedPhoneNumber.value,
            KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next)
        ) { value ->
            onPhoneNumberChanged(unknownUserInfoViewModel, value)
        }
        // Displays formattedPhoneNumber, not the raw digits kept in the model.
        OutlinedTextField(
            value = unknownUserInfoViewModel.formattedPhoneNumber.value,
            onValueChange = phoneNumberValueChange,
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.paddingTop(), bottom = Dimens.paddingBottom())
                .then(phoneNumberModifier),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            )
        )
        Text(
            text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_phone_number_disclaimer),
            color = AppColors.secondaryTextColor(),
            style = InterFonts.interTypography().body2
        )
        Text(
            modifier = Modifier.padding(top = Dimens.headerTopPadding()),
            text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_email_header),
            style = InterFonts.interTypography().body2
        )
        // Same wrapper pairing. The email keyboard type is also passed to the wrapper so it
        // matches the field's own keyboard options.
        val (emailValueChange, emailModifier) = tmxTextFieldWrapper(
            "unknownUserInfoComponent.unkownEmailInput",
            unknownUserInfoViewModel.email.value,
            KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        ) { value ->
            onEmailChanged(unknownUserInfoViewModel, value)
        }
        OutlinedTextField(
            value = unknownUserInfoViewModel.email.value,
            onValueChange = emailValueChange,
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.paddingTop(), bottom = Dimens.paddingBottom())
                .then(emailModifier),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            )
        )
        // Places the checkbox beside its label and privacy link, aligned to the top.
        Row(
            Modifier.padding(top = Dimens.sectionVerticalPadding(), bottom = Dimens.sectionVerticalPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Turning off minimum touch-target enforcement removes the extra space Material adds
            // around a small checkbox, so it lines up with the first text line.
            CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                EnrollmentCheckbox(unknownUserInfoViewModel)
            }
            Column(
                modifier = Modifier
                    .padding(start = Dimens.smallHorizontalPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_enroll_checkbox_text),
                    style = InterFonts.interTypography().body2
                )
                // underlineTexts holds the same string as fullText, so the whole privacy text is
                // treated as the link part. The link font size is larger than textFontSize.
                HyperlinkText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    fullText = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_privacy_policy),
                    underlineTexts = listOf(
                        stringResource(id = R.string.cnc_signed_out_enter_user_info_card_privacy_policy)
                    ),
                    hyperlinks = listOf(
                        MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android")
                    ),
                    linkColor = AppColors.linkColor(),
                    linkDecoration = TextDecoration.Underline,
                    linkFontFamily = InterFonts.interLight(),
                    linkFontSize = 14.sp,
                    textColor = Color.Black,
                    textFontFamily = InterFonts.interLight(),
                    textFontSize = 10.sp
                )
            }
        }
        // An empty message is the "no error" state. Setting the message to an empty string is what
        // hides the banner.
        if (unknownUserInfoViewModel.errorMessage.value.isNotEmpty()) {
            ErrorBanner(errorMessage = unknownUserInfoViewModel.errorMessage.value)
            // Keyed on the message text, so each new message restarts the countdown. onDispose
            // cancels the pending task when the message changes or the banner leaves composition.
            // Example: message A at 0 s and message B at 2 s; A's task is cancelled and B clears
            // at 5 s, not at 3 s.
            DisposableEffect(unknownUserInfoViewModel.errorMessage.value) {
                val clearTask = object : TimerTask() {
                    override fun run() {
                        // Clears the message to an empty string, which fails the isNotEmpty check
                        // above and removes the banner on the next recomposition.
                        unknownUserInfoViewModel.setErrorMessage("")
                    }
                }
                // The timer belongs to the view model, so it outlives this composition. Each task
                // is cancelled only through onDispose.
                unknownUserInfoViewModel.errorTimer.schedule(clearTask, 3000)
                onDispose { clearTask.cancel() }
            }
        }
        // buttons
        Row(
            modifier = Modifier
                .padding(top = Dimens.paddingTop(), bottom = Dimens.paddingBottom())
                .align(Alignment.End),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // sign in button
            OutlinedButton(
                onClick = { doNothing() },
                shape = RoundedCornerShape(50), // = 50% percent
                border = BorderStroke(1.dp, AppColors.accentColor()),

                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.onAccentColor(),
                    contentColor = Color.Black
                ),
                content = { SignInButtonContent(onSignInButtonClick) }
            )

            // Disabled until isFormValid is true, so updateGuestInfo cannot run with a form the
            // view model considers invalid.
            TextButton(
                onClick = { onTextButtonClicked(unknownUserInfoViewModel) },
                enabled = unknownUserInfoViewModel.isFormValid.value,
                shape = RoundedCornerShape(50), // = 50% percent
                modifier = Modifier.padding(start = 10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.accentColor(),
                    contentColor = AppColors.onAccentColor(),
                    disabledBackgroundColor = AppColors.disabledColor(),
                    disabledContentColor = AppColors.onAccentColor()
                ),
                content = UnknownUserInfoComposables.unknownUserInfoTextButtonLambda
            )
        }
    }
}

/**
 * Passes the raw text through to the view model unchanged.
 */
private fun onFirstNameChanged(
    viewModel: UnknownUserInfoViewModel,
    it: String
) = viewModel.firstNameValueChange(it)

/**
 * Passes the raw text through to the view model unchanged.
 */
private fun onLastNameChanged(
    viewModel: UnknownUserInfoViewModel,
    it: String
) = viewModel.lastNameValueChange(it)

/**
 * Keeps only digits from the typed text, so the view model never sees formatting characters.
 */
private fun onPhoneNumberChanged(
    viewModel: UnknownUserInfoViewModel,
    value: String
) = run {
    // The limit counts the whole typed string, formatting included. "(555) 123-4567" is 14
    // characters and becomes "5551234567". One more digit makes 15, and that edit is dropped
    // entirely, so the field keeps showing the previous value.
    if (value.length <= 14) {
        // model keeps unformatted numeric string only
        val numbersOnly = StringBuilder()
        // Character.isDigit also accepts non-ASCII Unicode digits, so those are kept as well.
        for (c in value.indices) {
            val charFromPhoneNumber = value[c]
            if (Character.isDigit(charFromPhoneNumber)) {
                numbersOnly.append(charFromPhoneNumber)
            }
        }
        // The view model receives only the digits and produces formattedPhoneNumber from them for
        // display.
        viewModel.phoneNumberValueChange(numbersOnly.toString())
    }
}

/**
 * Passes the raw text through to the view model unchanged.
 */
private fun onEmailChanged(
    viewModel: UnknownUserInfoViewModel,
    it: String
) = viewModel.emailValueChange(it)

/**
 * The checked state is read from isSubscribed, so the box only changes when that state is written.
 */
@Composable
private fun EnrollmentCheckbox(viewModel: UnknownUserInfoViewModel) {
    Checkbox(
        checked = viewModel.isSubscribed.value,
        onCheckedChange = { checked ->
            setEnrollmentChecked(viewModel, checked)
        },
        colors = CheckboxDefaults.colors(
            checkedColor = AppColors.accentColor()
        )
    )
}

/**
 * Writes straight to the view model's isSubscribed state instead of calling a view-model method.
 */
private fun setEnrollmentChecked(viewModel: UnknownUserInfoViewModel, checked: Boolean) =
    run { viewModel.isSubscribed.value = checked }

/**
 * The outlined button's own onClick. Taps on the button outside its text do nothing, because the
 * sign-in action is attached to the text inside.
 */
private fun doNothing() = Unit

/**
 * Declared on RowScope because it fills the OutlinedButton's content slot. It carries the real
 * sign-in click.
 */
@Composable
private fun RowScope.SignInButtonContent(
    onSignInButtonClick: () -> Unit
) {
    // clickable is applied after the padding, so the horizontal padding is part of the tappable
    // area.
    Text(
        modifier =
        Modifier
            .padding(start = Dimens.smallHorizontalPadding(), end = Dimens.smallHorizontalPadding())
            .clickable(
                onClick = {
                    onSignInClicked(onSignInButtonClick)
                }
            ),
        text = stringResource(id = R.string.cnc_signed_out_enter_user_info_card_sign_in_button),
        color = AppColors.accentColor(),
        fontWeight = FontWeight.Bold,
        style = InterFonts.interTypography().caption
    )
}

/**
 * Records the sign-in analytics event before calling the host callback, so the event is logged
 * even if the callback navigates away.
 */
private fun onSignInClicked(onSignInButtonClick: () -> Unit) = run {
    CartSignInAnalytics.trackCartSigninButtonAnalytics(
        analyticsSrc = AnalyticsSrc.CHECKOUT_SIGN_IN
    )
    onSignInButtonClick()
}

/**
 * Submits the guest details. Reachable only through the TextButton while the form is valid.
 */
private fun onTextButtonClicked(viewModel: UnknownUserInfoViewModel) =
    viewModel.updateGuestInfo()
