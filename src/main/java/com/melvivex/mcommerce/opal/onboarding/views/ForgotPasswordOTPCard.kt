/*
 * Shows a card that asks the user to confirm or enter the mobile number that receives a one-time
 * verification link, and submits that number through sendOTPLink. Three saveable state values
 * drive it: phoneState holds the formatted text in the field, editPhoneState picks between the
 * masked read-only number and the editable field, and phoneError marks a failed submit. The send
 * button checks that the number has at least 10 digits before calling back. Each headline and
 * message uses server-provided text when it is available and a fixed English fallback otherwise.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.ui.dimens.Dimens

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInErrorHeader
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage

import theme2.ColorTheme
import theme2.InterFonts

@Composable
fun ForgotPasswordOTPCard(
    email: String,
    phone: String,
    isLoading: Boolean = false,
    errorMessage: String? = null,
    sendOTPLink: (String) -> Unit = {},
    onCancel: () -> Unit = {},
    onViewPayfonePrivacyPolicy: () -> Unit = {},
        ) {
    // The focus manager lets a tap on the card clear focus, and the keyboard controller can be
    // null, so every call on it goes through ?.
    val localFocusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Initialize phone text state with the provided phone
    val isFirstTime = if(phone.isEmpty()) {true} else {false}
    // rememberSaveable reads phone only on first composition, so a later change to the phone
    // argument does not reset the field; the value also survives configuration changes.
    var phoneState by rememberSaveable { mutableStateOf(phone) }
    // With no phone passed in there is nothing to mask, so the card starts in edit mode.
    var editPhoneState by rememberSaveable { mutableStateOf(if(isFirstTime) true else false) }

    // Set only by the send button and cleared on every keystroke, so the red state lasts until the
    // user edits the number.
    var phoneError by rememberSaveable{ mutableStateOf(false)}

    // The progress dialog is shown on top of the card, which is still composed and still clickable
    // underneath it.
    if (isLoading) {
        ShowProgressDialog()
    }

    Card(modifier = Modifier.padding(top = Dimens.smallSpacing())
        .background(color = AppColors.cardBackground(), shape = RoundedCornerShape(8.dp))
        .shadow(4.dp)) {

        // The handler is keyed on the focus manager and installed as the column's pointer-input
        // block, so taps on empty card space reach it.
        val clearFocusTapModifier =
            remember(localFocusManager) { ClearFocusOnTapHandler(localFocusManager) }
        Column(
            modifier = Modifier
                .pointerInput(Unit, clearFocusTapModifier)
                .padding(Dimens.mediumSpacing()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // getProperties() or the getter may give null; either way the literal fallback is
            // shown, and every server-driven text below follows the same pattern.
            Text(
                text = ServerMessagesVO.getProperties()?.getFraudOTPAdditionalActionNeeded() ?: "Additional Action Needed",
                color = AppColors.textColor(),
                fontFamily = InterFonts.interFontFamily(),
                textAlign = TextAlign.Center,
                style = InterFonts.melvivexInterTypography().h5,
            )

            Text(
                text = ServerMessagesVO.getProperties()?.getFraudOTPVerifyIdentityMessage() ?: "To verify your identity, we'll send a link to your mobile phone.",
                color = AppColors.textColor(),
                style = InterFonts.melvivexInterTypography().body2,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.smallSpacing()),
                textAlign = TextAlign.Start,
            )

            // The error header appears only for a non-null message from the caller, above the
            // phone area.
            errorMessage?.let {
                GuidedSignInErrorHeader(Modifier.padding(top = Dimens.smallSpacing()), it)
            }

            // The edit branch also checks phone.isEmpty() directly, so an empty phone always shows
            // the field. On each change the input is stripped to digits, and any input over 10
            // digits is dropped so the field keeps its previous value. Accepted input is
            // reformatted, so typing 5551234 displays (555)-123-4.
            if (editPhoneState || phone.isEmpty()) {

                ////////// START PHONE AREA //////////

                OutlinedTextField(
                    value = phoneState,
                    onValueChange = {

                        // Clean the phone number in case there are masking characters.
                        val cleanedPhone = it.filter { char -> char.isDigit() }
                        if(cleanedPhone.length <= 10) phoneState = phoneNumber(cleanedPhone)

                        phoneError = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.smallSpacing()),
                    enabled = true,
                    textStyle = InterFonts.melvivexInterTypography().body2,
                    label = {
                        ForgotPasswordOTPComposables.mobilePhoneLabel()
                    },
                    placeholder = {
                        ForgotPasswordOTPComposables.phoneMaskPlaceholder()
                    },
                    isError = phoneError,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(4.dp),
                    colors = ColorTheme.outlinedTextFieldColors()
                )

                // Shown only after a rejected submit, because any keystroke sets phoneError back
                // to false.
                if(phoneError) {
                    OutlinedTextFieldErrorMessage(phoneError,
                            ServerMessagesVO.getProperties()?.getFraudOTPValidPhoneNumberAlert()
                            ?: "Please enter a valid phone number")
                }

                ////////// END PHONE AREA ///////////
            } else {
                // If masking returns null, the raw phone number is shown unmasked.
                val maskedPhone = UtilityMethods.maskPhoneNumber(phone) ?: phone
                Text(
                    text = maskedPhone,
                    color = AppColors.textColor(),
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.largeSpacing()),
                    textAlign = TextAlign.Start,
                )
                // Tapping this link switches to the editable field and leaves the phone argument
                // untouched.
                Text(
                    text = ServerMessagesVO.getProperties()?.getFraudOTPDifferentMobileNumber() ?: "Use a different mobile number",
                    color = AppColors.textColor(),
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.smallSpacing())
                        .clickable {
                            // The field is emptied so the user types a new number instead of
                            // editing the old one.
                            editPhoneState = true
                            phoneState = ""
                        },
                    textAlign = TextAlign.Start,
                )
            }

            // Help and disclaimer captions are shown in both modes, under the phone area.
            Text(
                text = ServerMessagesVO.getProperties()?.getFraudOTPCallCustomerServiceMsg() ?: "If you need help, please call customer service.",
                color = AppColors.textColor(),
                style = InterFonts.melvivexInterTypography().caption,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.smallSpacing()),
                textAlign = TextAlign.Start,
            )

            Text(
                text = ServerMessagesVO.getProperties()?.getFraudOTPDisclaimerMessage() ?: "Standard message and data rates may apply.",
                color = AppColors.textColor(),
                style = InterFonts.melvivexInterTypography().caption,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.largeSpacing()),
                textAlign = TextAlign.Start,
            )

            // This link text comes from a local string resource, not from server messages, and the
            // tap is passed to the caller.
            Text(
                text = stringResource(id = R.string.payfone_privacy_policy),
                color = AppColors.textColor(),
                style = InterFonts.melvivexInterTypography().subtitle2,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.largeSpacing())
                    .clickable {
                        onViewPayfonePrivacyPolicy()
                    },
                textAlign = TextAlign.Start,
            )

            // The branch test matches the one that chose the phone area, so the button validates
            // whatever the user is looking at.
            Button(
                onClick = {
                    if (editPhoneState || phone.isEmpty()) {

                        // phoneState holds formatted text such as (555)-123-4567, so the
                        // separators are removed before counting.
                        val cleanedPhone = phoneState.filter { it.isDigit() }

                        // Input is capped at 10 digits, so this passes only at exactly 10; for
                        // example, (555)-123 gives 6 digits, shows the error and sends nothing.
                        if (cleanedPhone.length < 10) {
                            phoneError = true
                            return@Button
                        }

                        // The keyboard is hidden before the callback so it does not stay over
                        // whatever the caller shows next.
                        keyboardController?.hide()
                        // Only bare digits are sent, for example 5551234567.
                        sendOTPLink(cleanedPhone)

                    } else {
                        // The stored number is checked by its raw length, not its digit count, and
                        // it is sent exactly as passed in.
                        if (phone.length < 10) {
                            phoneError = true
                            // A short stored number opens the editable field with the error
                            // showing; phoneState still holds that number, so the user can correct
                            // it.
                            editPhoneState = true
                            return@Button
                        }

                        keyboardController?.hide()
                        sendOTPLink(phone)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.mediumSpacing()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.textColor()
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                ),
                shape = RoundedCornerShape(20.dp)
            ) {
                // Button content is delegated with the button's row scope as receiver.
                ForgotPasswordOTPComposables.sendLinkButton(this)
            }

            TextButton(
                onClick = {
                    onCancel()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.extraLargeSpacing())
            ) {
                // Cancel only notifies the caller and does not reset any field state.
                ForgotPasswordOTPComposables.cancelButton(this)
            }
        }
    }
}

// Formats digits as (xxx)-xxx-xxxx while they are typed
private fun phoneNumber(digits: String): String {
    // The caller passes at most 10 digits; the groups are cut at index 3 and index 6.
    return when {
        // Up to three digits are shown as typed, so 55 stays 55.
        digits.length <= 3 -> digits
        // Four to six digits get the area-code group, so 555123 becomes (555)-123; seven or more
        // add a second dash, so 5551234567 becomes (555)-123-4567.
        digits.length <= 6 -> "(${digits.substring(0, 3)})-${digits.substring(3)}"
        else -> "(${digits.substring(0, 3)})-${digits.substring(3, 6)}-${digits.substring(6)}"
    }
}
