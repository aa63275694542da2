/*
 * Builds the onboarding create-account screen: a white card with phone, first name, last name and
 * birthday fields and a Create Account button, followed by a disclaimer paragraph with links. The
 * public composable reads the view model's UI state flow. It shows a progress dialog while loading
 * and fires the success or failure callback from the status. It then hands the state and view
 * model to the private field composable. Every field shows only the view model's state and sends
 * each edit back through the model's setters, so with a null model (as in previews) fields stay
 * empty and typing has no effect.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ext.collectValueAsStateLifecycleAware
import app.msp.MspUrls as WebUrlConfig
import app.ui.dimens.Dimens
import account.MainCreateAccountUiData
import textmask.SlashMaskTransformation
import colors.AppColors
import theme2.InterFonts.interFontFamily
import theme2.InterFonts.interNormal as interNormalFontFamily
import theme2.InterFonts.interTypography
import theme2.ColorTheme.outlinedTextFieldColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.PhoneVisualTransformation
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

/**
 * Every parameter has a default, so the card can be composed with no arguments; a caller-supplied
 * URL list replaces the built-in disclaimer links.
 */
@Composable
fun CreateAccountContentCard(
    model: CreateAccountViewModel? = null,
    onCreateAccountSuccess: () -> Unit = {},
    onCreateAccountFailure: () -> Unit = {}, src: AnalyticsSrc = AnalyticsSrc.MAIN_CREATE_ACCOUNT,
    disclaimerTextsForPrivacyPolicy: List<String>? = null,
    onLinkClicked: ((String) -> Unit)? = null

) {
    // Captured here so the tap handler on the outer Column can clear focus from whichever field
    // holds it.
    val localFocusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // True when rendered in a preview, where the branch below swaps in placeholder URLs instead of
    // calling WebUrlConfig.
    val inspectionMode = LocalInspectionMode.current
    val createAccountStateFlow = model?.uiStateFlow
    // Null when model is null, which makes uiData null and leaves every status check below false.
    val createAccountUiDataState = createAccountStateFlow?.collectValueAsStateLifecycleAware()
    val uiData = createAccountUiDataState?.value
    // Placed directly in composition, so the dialog leaves the screen on the first recomposition
    // after the status stops being LOADING.
    if (uiData?.createAccountStatus == Status.LOADING) {
        ShowProgressDialog()
    }
    // Each LaunchedEffect keyed on Unit runs its callback once when its branch enters composition.
    // Recomposing while the status stays SUCCESS or ERROR does not call it again. Leaving that
    // status and coming back does start a fresh effect, so the callback fires again.
    when (uiData?.createAccountStatus) {
        Status.SUCCESS -> {
            LaunchedEffect(Unit) {
                onCreateAccountSuccess()
            }
        }

        Status.ERROR -> {
            LaunchedEffect(Unit) {
                onCreateAccountFailure()
            }
        }

        else -> {
            // Nothing to launch for other states
        }
    }
    // A tap on any part of the column that a child does not consume clears focus. Since the key is
    // Unit, the gesture handler is installed once and keeps the focus manager it first saw.
    Column(
        Modifier
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    localFocusManager.clearFocus()
                })
            }
            .padding(
                start = Dimens.contentPadding(),
                top = Dimens.contentPadding(),
                end = Dimens.contentPadding()
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // create account fields card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.itemSpacing()),
            shape = RoundedCornerShape(2.dp),
            backgroundColor = Color.White,
        ) {
            // The keyboard controller is passed down so each field's Done action can hide the
            // keyboard.
            CreateAccountFields(uiData,keyboardController, model, src)
        }

        // Disclaimer text
        val disclaimerText = stringResource(id = R.string.gsi_create_account_disclaimer_text)
        // These four phrases go to OnboardingHyperlinkText as underlineTexts, in the same order as
        // the four URLs in listOfUrls below.
        val disclaimerTextFirst = "Examplemart Privacy Policy"
        val disclaimerTextSecond = "Legal Notices"
        val disclaimerTextThird = "Notice of Financial Incentive"
        val disclaimerTextForth = "Rewards Terms"

        val listDisclaimerText = listOf(
            disclaimerTextFirst,
            disclaimerTextSecond,
            disclaimerTextThird,
            disclaimerTextForth
        )
        // A non-null disclaimerTextsForPrivacyPolicy always wins. Otherwise previews get four
        // identical placeholder links, and the app builds four API URLs. The third reuses the
        // privacy policy page with an incentive fragment.
        val listOfUrls = disclaimerTextsForPrivacyPolicy ?: if (inspectionMode) {
            listOf(
                "https://www.examplemart.example/",
                "https://www.examplemart.example/",
                "https://www.examplemart.example/",
                "https://www.examplemart.example/"
            )
        } else {
            listOf(
                WebUrlConfig.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"),
                WebUrlConfig.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp"),
                WebUrlConfig.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp#incentive"),
                WebUrlConfig.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/rewards-terms.jsp")
            )
        }

        // The disclaimer font size, link font size and line height are fixed here at 12, 12 and 14
        // sp. onLinkClicked is passed through as-is, even when it is null.
        OnboardingHyperlinkText(
            modifier = Modifier.padding(
                top = Dimens.contentPadding(),
                bottom = Dimens.bottomSpacing()
            ),
            fullText = disclaimerText,
            underlineTexts = listDisclaimerText,
            hyperlinks = listOfUrls,
            color = AppColors.link(),
            textDecoration = TextDecoration.None,
            textFontFamily = interNormalFontFamily(),
            textFontSize = 12.sp,
            textColor = AppColors.bodyText(),
            linkFontFamily = interNormalFontFamily(),
            linkFontSize = 12.sp,
            textAlign = TextAlign.Left,
            lineHeight = 14.sp,
            onClick = onLinkClicked
        )


    }
}

/**
 * Draws the form fields and button. Each field's value comes from uiData, and each edit is
 * forwarded to model, so state flows one way from the view model into the fields and back through
 * setters.
 */
@Composable
private fun CreateAccountFields(
    uiData: MainCreateAccountUiData?,
    keyboardController: SoftwareKeyboardController?,
    model: CreateAccountViewModel?,
    src: AnalyticsSrc,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = Dimens.contentPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // error card
        if (uiData?.createAccountStatus == Status.ERROR) {
            // Shown only when the status is ERROR. That comparison also proves uiData is non-null,
            // which is why it can be passed to ErrorMessageCard without a null check.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.itemSpacing()),
                shape = RoundedCornerShape(2.dp),
                backgroundColor = AppColors.errorBackground(),
                border = BorderStroke(1.dp, AppColors.errorBorder())
            ) {
                ErrorMessageCard(uiData)
            }
        }

        // Create an account title and sub title
        Text(
            text = stringResource(R.string.onboarding_create_account_card_content_title),
            modifier = Modifier.padding(bottom = Dimens.itemSpacing()),
            color = AppColors.primary(),
            fontSize = 22.sp,
            fontFamily = interFontFamily(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
        Text(
            text = stringResource(R.string.onboarding_create_account_card_sub_title),
            color = AppColors.primary(),
            fontSize = 12.sp,
            fontFamily = interFontFamily(),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )

        // Mobile phone number input field
        val textFieldShape = RoundedCornerShape(4.dp)
        val textFieldTextStyle = interTypography().body2
        val textFieldColors = outlinedTextFieldColors()
        // The length check runs on the raw input before it reaches the model. Typing an eleventh
        // character into a 10-character value is dropped, and the field keeps showing the old
        // state. KeyboardType.Number only picks the keyboard and does not filter characters.
        // PhoneVisualTransformation changes only what is displayed, so model.setPhone receives the
        // unformatted text.
        OutlinedTextField(modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.itemSpacing())
            .semantics {
                contentType = ContentType.PhoneNumber
            },
            value = uiData?.phone ?: "",
            onValueChange = {
                if (it.length <= 10)
                    model?.setPhone(it)
            },
            textStyle = textFieldTextStyle,
            label = {
                Text(text = "Mobile Phone")
            },
            isError = false,
            visualTransformation = PhoneVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            shape = textFieldShape,
            colors = textFieldColors
        )
        // end of mobile phone number input field

        // First name Field

        val isInvalidFirstName = model?.firstNameValidState?.value == false
        // On each edit the new text is stored with setFirstName, and then updateFirstNameValid is
        // called. That sets the firstNameValidState read above as isInvalidFirstName on the next
        // composition.
        OutlinedTextField(modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.itemSpacing())
            .semantics {
                contentType = ContentType.PersonFirstName
            },
            value = uiData?.firstName ?: "",
            onValueChange = {
                model?.setFirstName(it)
                model?.updateFirstNameValid()
            },
            textStyle = textFieldTextStyle,
            label = {
                Text(text = "First Name")
            },
            isError = isInvalidFirstName,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            shape = textFieldShape,
            colors = textFieldColors
        )
        // Only an explicit false counts as invalid. A null validity state, from a missing model or
        // no validation yet, shows no error message.
        if (isInvalidFirstName) {
            OutlinedTextFieldErrorMessage(
                isError = !(model?.firstNameValidState?.value ?: true),
                errorMessage = stringResource(R.string.gsi_create_account_info_invalid_name_err_msg)
            )
        }
        // end of First name Field

        // Last name input field
        val isInvalidLastName = model?.lastNameValidState?.value == false
        // Mirrors the first-name field, pairing setLastName with updateLastNameValid and driving
        // isInvalidLastName from lastNameValidState.
        OutlinedTextField(modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.itemSpacing())
            .semantics {
                contentType = ContentType.PersonLastName
            },
            value = uiData?.lastName ?: "",
            onValueChange = {
                model?.setLastName(it)
                model?.updateLastNameValid()
            },
            textStyle = textFieldTextStyle,
            label = {
                Text(text = "Last Name")
            },
            isError = isInvalidLastName,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            shape = textFieldShape,
            colors = textFieldColors
        )
        if (isInvalidLastName) {
            OutlinedTextFieldErrorMessage(
                isError = !(model?.lastNameValidState?.value ?: true),
                errorMessage = stringResource(R.string.gsi_create_account_info_invalid_name_err_msg)
            )
        }
        // end of Last name input field

        // Birthdate input field
        OutlinedTextField(modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.itemSpacing())
            .semantics {
                // Adding the two content types gives autofill a combined month-and-day hint to
                // match the MM/DD placeholder.
                contentType =
                    ContentType.BirthDateMonth +
                            ContentType.BirthDateDay
            },
            value = uiData?.birthday ?: "",
            onValueChange = {
                model?.setBirthday(it)
            },
            textStyle = textFieldTextStyle,
            label = {
                Text(text = "Birthday")
            },
            placeholder = {
                Text(text = "MM/DD")
            },
            isError = false,
            visualTransformation = SlashMaskTransformation(),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            shape = textFieldShape,
            colors = textFieldColors
        )
        // end of Birthdate input field

        // birthday gift text field
        OutlinedTextFieldErrorMessage(
            isError = false,
            errorMessage = stringResource(R.string.gsi_create_account_info_birthday_gift_label),
        )
        // end of birthday gift text field

        // Continue button
        val isFormValid = model?.formValidState?.value == true
        // Unlike the error messages above, a null validity state counts as invalid here, so the
        // button stays disabled until both name checks have run and passed.
        val isFirstNameValid = model?.firstNameValidState?.value == true
        val isLastNameValid = model?.lastNameValidState?.value == true
        // The button needs a non-empty phone, first and last names that are not blank after
        // trimming, and both name checks passing. Example: a first name of two spaces trims to
        // empty and keeps the button disabled. Birthday is not required, and phone length is not
        // checked here.
        val buttonEnabled = uiData != null &&
                !uiData.phone.isNullOrEmpty() &&
                uiData.firstName.trim().isNotEmpty() &&
                uiData.lastName.trim().isNotEmpty() &&
                isFirstNameValid &&
                isLastNameValid
        // formValidState only picks the button colours. Whether the button can be clicked is
        // decided by buttonEnabled alone, so the button's look and its clickability can differ.
        Button(onClick = {
            model?.createAccount(src)
        },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.itemSpacing()),
            enabled = buttonEnabled,
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isFormValid) AppColors.primary() else AppColors.disabledBackground(),
                contentColor = if (isFormValid) AppColors.onPrimary() else AppColors.disabledContent()
            ),
            content = {
                Text(text = "Create Account")
            },
        )
        // end of Continue button
    }
}

/**
 * Displays the error message carried in the state. It is called only from the ERROR branch of
 * CreateAccountFields.
 */
@Composable
private fun ErrorMessageCard(uiData: MainCreateAccountUiData) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = Dimens.contentPadding()),
        text = uiData.createAccountErrorMessage,
        color = AppColors.primary(),
        style = interTypography().body2
    )
}
