/*
 * Renders a create-account form for a sign-in bottom sheet, driven entirely by
 * CreateAccountViewModel. Each recomposition reads the view model's UI state for field values and
 * request status, while field edits go back through the view model's setters and return as new
 * state. Name validity flags and formValidState come from the view model and drive error display
 * and button styling. Tapping the button calls createAccount(src), and the resulting status shows
 * a progress dialog, an inline error card or fires onCreateAccountSuccess.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.PhoneVisualTransformation
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

import dimens.bottomSpacing
import dimens.defaultSpacing
import dimens.fieldSpacing
import app.ext.collectValueAsStateLifecycleAware
import textmask.SlashMaskTransformation
import colors.AppColors.closeIconBackgroundColor
import colors.AppColors.closeIconTintColor
import colors.AppColors.disabledButtonColor
import colors.AppColors.disabledButtonContent as disabledButtonContentColor
import colors.AppColors.disclaimerText as disclaimerTextColor
import colors.AppColors.buttonContentColor as enabledButtonContentColor
import colors.AppColors.errorBackgroundColor
import colors.AppColors.errorBorderColor
import colors.AppColors.linkColor
import colors.AppColors.primaryColor
import theme2.InterFonts.interFontFamily as appFontFamily
import theme2.ColorTheme.outlinedTextFieldColors as appTextFieldColors
import theme2.InterFonts.interTypography as appTypography
import app.msp.MspUrls

@Composable
fun SignInBottomSheetCreateAccountContent(
    createAccountViewModel: CreateAccountViewModel,
    onClose: () -> Unit = {},
    onCreateAccountSuccess: () -> Unit = {},
    onDismiss: () -> Unit = {},
    navController: NavController? = null,
    src: AnalyticsSrc = AnalyticsSrc.MAIN_CREATE_ACCOUNT
)
{
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Collected with lifecycle awareness, so every emission from uiStateFlow recomposes the whole
    // form with the latest phone, names, birthday, status and error message.
    val mainCreateAccountUiData = createAccountViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value

    // The dialog is composed alongside the form rather than replacing it, so entered values stay
    // in place while the request is running.
    if (mainCreateAccountUiData.createAccountStatus == Status.LOADING) {
        ShowProgressDialog()
    }
    when (mainCreateAccountUiData.createAccountStatus) {
        // Keyed on Unit, the effect runs once each time this branch enters composition, so the
        // callback fires once per switch to SUCCESS rather than on every recomposition.
        Status.SUCCESS -> LaunchedEffect(Unit) {
            onCreateAccountSuccess()
        }

        // Nothing happens here for ERROR because the error card inside the Column below reacts to
        // that status instead.
        Status.ERROR -> {}

        else -> {}
    }

    // Row, Column and HyperlinkText are emitted as siblings at the top level of this function, so
    // the caller's parent layout decides how they stack. weight(1f) gives the title all width left
    // over after the fixed 30dp close icon.
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.gsi_create_account_info_text), modifier = Modifier.weight(1f),
            color = primaryColor(), style = appTypography().subtitle1, textAlign = TextAlign.Left
        )

        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close_bottom_sheet),
            modifier = Modifier
                .background(
                    closeIconBackgroundColor(),
                    shape = CircleShape
                )
                .size(width = 30.dp, height = 30.dp)
                .clickable {
                    // Only onClose is invoked here; the form state in the view model is not reset
                    // by this click.
                    onClose()
                },
            colorFilter = ColorFilter.tint(closeIconTintColor())
        )

    }

    Column(
        modifier = Modifier
            .pointerInput(Unit) {
                // A tap on any empty area of the form clears focus, which drops the text cursor
                // from whichever field held it. The Unit key keeps the same gesture detector
                // across recompositions.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
            .padding(
                start = defaultSpacing(),
                end = defaultSpacing(),
                top = defaultSpacing()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card is shown only while the status is ERROR, so the message disappears as soon as
        // the status moves on, for example to LOADING on a retry.
        if (mainCreateAccountUiData.createAccountStatus == Status.ERROR) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = fieldSpacing()),
                shape = RoundedCornerShape(2.dp),
                backgroundColor = errorBackgroundColor(),
                border = BorderStroke(1.dp, errorBorderColor())
            ) {
                Text(
                    text = mainCreateAccountUiData.createAccountErrorMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(defaultSpacing()),
                    color = primaryColor(),
                    style = appTypography().body2
                )
            }
        }

        // An edit that would make the value longer than 10 characters is dropped whole rather than
        // cut down. Pasting 11 digits into an empty field therefore leaves it empty. Characters
        // are not filtered here, only by the number keyboard. PhoneVisualTransformation changes
        // only what is displayed, so the stored value stays unformatted. Only onDone is supplied,
        // so the Next action keeps its default handling.
        OutlinedTextField(shape = RoundedCornerShape(4.dp),
            value = mainCreateAccountUiData.phone,
            onValueChange = {
                // Phone number is limited to 10 digits
                if (it.length <= 10)
                    createAccountViewModel.setPhone(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = fieldSpacing())
                .semantics { this.contentType = ContentType.PhoneNumber },
            textStyle = appTypography().body2,
            label = { Text(text = "Phone Number") },
            isError = false,
            visualTransformation = PhoneVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            colors = appTextFieldColors()
        )
        // setFirstName runs before updateFirstNameValid so the validity check is made after the
        // new text has been stored. isError reads the view model's flag, so the field turns red as
        // soon as that flag becomes false.
        OutlinedTextField(
            value = mainCreateAccountUiData.firstName,
            onValueChange = {
                createAccountViewModel.setFirstName(it)
                createAccountViewModel.updateFirstNameValid()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = fieldSpacing())
                .semantics { contentType = ContentType.PersonFirstName },
            textStyle = appTypography().body2,
            label = { Text(text = "First Name") },
            isError = !createAccountViewModel.firstNameValid.value,
            shape = RoundedCornerShape(4.dp),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            colors = appTextFieldColors()
        )
        // The message appears only while the flag is false and takes up no space otherwise. The
        // same negated flag is passed in as the error argument.
        if (!createAccountViewModel.firstNameValid.value) {
            OutlinedTextFieldErrorMessage(
                !createAccountViewModel.firstNameValid.value,
                stringResource(R.string.gsi_create_account_info_invalid_name_err_msg)
            )
        }
        // Mirrors the first-name field: the new value is stored, then lastNameValid is recomputed,
        // and both the red outline and the message below follow that flag.
        OutlinedTextField(
            value = mainCreateAccountUiData.lastName,
            onValueChange = {
                createAccountViewModel.setLastName(it)
                createAccountViewModel.updateLastNameValid()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = fieldSpacing())
                .semantics { contentType = ContentType.PersonLastName },
            textStyle = appTypography().body2,
            label = { Text(text = "Last Name") },
            isError = !createAccountViewModel.lastNameValid.value,
            shape = RoundedCornerShape(4.dp),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            colors = appTextFieldColors()
        )
        if (!createAccountViewModel.lastNameValid.value) {
            OutlinedTextFieldErrorMessage(
                !createAccountViewModel.lastNameValid.value,
                stringResource(R.string.gsi_create_account_info_invalid_name_err_msg)
            )
        }

        // No length limit or validation is applied here, and isError is fixed at false.
        // SlashMaskTransformation adds the slashes only in the displayed text, matching the MM/DD
        // placeholder. The Done action hides the soft keyboard through onDone.
        OutlinedTextField(shape = RoundedCornerShape(4.dp),
            value = mainCreateAccountUiData.birthday, onValueChange = {
                createAccountViewModel.setBirthday(it)
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(top = fieldSpacing())
                .semantics { this.contentType = ContentType.BirthDateMonth + ContentType.BirthDateDay },
            textStyle = appTypography().body2,
            label = { Text(text = "Birthday") },
            placeholder = { Text(text = "MM/DD") },
            isError = false,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            visualTransformation = SlashMaskTransformation(),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            colors = appTextFieldColors()
        )
        // Always composed under the birthday field with false as its error flag, so the
        // birthday-gift text shows as a standing note rather than an error.
        OutlinedTextFieldErrorMessage(
            false,
            stringResource(R.string.gsi_create_account_info_birthday_gift_label)
        )

        // The button's colours follow formValidState, while enabled is worked out here from the
        // fields, so the two come from separate inputs. Birthday plays no part in enabled. A first
        // name of "  " trims to empty and disables the button even if firstNameValid is true. A
        // one-digit phone number is enough to satisfy the phone check.
        Button(
            onClick = {
                createAccountViewModel.createAccount(src)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = fieldSpacing()),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (createAccountViewModel.formValidState.value) primaryColor() else disabledButtonColor(),
                contentColor = if (createAccountViewModel.formValidState.value) enabledButtonContentColor() else disabledButtonContentColor()
            ),
            shape = RoundedCornerShape(20.dp),
            enabled = mainCreateAccountUiData.phone.isNotEmpty() &&
                mainCreateAccountUiData.firstName.trim().isNotEmpty() &&
                createAccountViewModel.firstNameValid.value &&
                createAccountViewModel.lastNameValid.value &&
                mainCreateAccountUiData.lastName.trim().isNotEmpty()
        ) {
            // The label colour comes from the contentColor chosen above through
            // ButtonDefaults.buttonColors.
            Text(text = "Create Account")
        }
    }

    // The four link labels are matched to the four URLs by position, so both lists must keep the
    // same length and order. The privacy-policy path appears twice, the second time with an
    // incentive anchor. The remaining arguments are positional and must follow HyperlinkText's
    // parameter order: link colour and underline, then font and size pairs, alignment and a
    // line-height-like size. navController may be null here.
    HyperlinkText(
        Modifier.padding(
            top = defaultSpacing(),
            bottom = bottomSpacing()
        ),
        stringResource(id = R.string.gsi_create_account_disclaimer_text),
        listOf("Acme's Privacy Policy", "Legal Notices", "Notice of Financial Incentive", "Rewards Terms"),
        listOf(
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"),
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp"),
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp#incentive"),
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/rewards-terms.jsp")
        ),
        linkColor(),
        TextDecoration.Underline,
        appFontFamily(),
        10.sp,
        disclaimerTextColor(),
        appFontFamily(),
        10.sp,
        TextAlign.Left,
        12.sp,
        true,
        navController
    )
}
