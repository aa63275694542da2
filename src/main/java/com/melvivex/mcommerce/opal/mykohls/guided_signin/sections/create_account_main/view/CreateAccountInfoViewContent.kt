/*
 * Renders the create-account form of guided sign-in and wires each field to
 * CreateAccountViewModel. State flows one way: the composable reads a snapshot of the view model's
 * UI state and its name-validity flags, and draws the fields from them. Every edit goes back
 * through the view model's setters, so the shown text changes only once the view model updates its
 * state. Pressing the button calls createAccount with the analytics source. The resulting status
 * drives a progress dialog while loading, an inline error card on error, and a one-time success
 * callback. Below the form sit a legal disclaimer with four links and a help and feedback panel,
 * all inside a vertically scrolling scaffold.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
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
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInBottomHelpFeedbackPanel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.PhoneVisualTransformation
import com.melvivex.mcommerce.opal.R
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.ColorTheme
import theme2.InterFonts
import textmask.SlashMaskTransformation
import app.msp.MspUrls

/**
 * Builds the whole screen from one view model, with callers supplying the navigation-side
 * reactions. src is passed unchanged to createAccount on each button press, controller goes to the
 * disclaimer links, and onHelp and onFeedback go straight to the bottom panel. None of these is
 * invoked during composition itself.
 */
@Composable
fun CreateAccountInfoViewContent(
    createAccountViewModel: CreateAccountViewModel,
    onCreateAccountSuccess: () -> Unit = {},
    onSecondCallback: () -> Unit = {},
    onHelp: () -> Unit = {},
    onFeedback: () -> Unit = {},
    controller: NavController? = null,
    src: AnalyticsSrc = AnalyticsSrc.MAIN_CREATE_ACCOUNT
) {

    // The scroll position is remembered across recompositions, so the column keeps its place while
    // the user types. The 250dp bottom spacer at the end of the column adds empty height, so the
    // last content can be scrolled up away from the bottom edge.
    val state = rememberScrollState()
    // The focus manager is captured here so the tap handler on the form can clear focus when the
    // user taps outside a field.
    val manager = LocalFocusManager.current
    // This can be null when no software keyboard controller is available, which is why every
    // onDone handler uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This state is handed to the Scaffold below, and this function never shows a snackbar through
    // it.
    var scaffoldState: ScaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    // The UI state is read once per composition. Every field value, status check and the button's
    // enabled condition use this same snapshot, so they agree within one frame.
    val uiData = createAccountViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value

    // Show the progress dialog while loading
    if (uiData.createAccountStatus == Status.LOADING) {
        // The dialog is composed only while the status is LOADING. On the first recomposition
        // after the status changes, the call is dropped and the dialog leaves the screen. It is
        // drawn ahead of the Scaffold, outside the Scaffold's layout.
        ShowProgressDialog()
    }

    // Only SUCCESS causes a side effect here. LOADING is covered by the dialog above, and ERROR by
    // the error card inside the form.
    when (uiData.createAccountStatus) {
        Status.SUCCESS -> {
            // The Unit key makes the callback run once when this branch enters composition, not on
            // later recompositions that still see SUCCESS. If the status moves away and later
            // returns to SUCCESS, the effect leaves and re-enters composition, and the callback
            // runs again.
            LaunchedEffect(Unit, block = {
                onCreateAccountSuccess.invoke()
            })
        }

        Status.ERROR -> {

        }

        else -> {

        }
    }

    // With an empty topBar, the content fills the scaffold. The outer column applies the screen
    // background, the scroll and standard padding on all four sides.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {},
        content = {

            Column(
                Modifier
                    .fillMaxSize()
                    .background(color = AppColors.screenBackground())
                    .verticalScroll(state)
                    .padding(Dimens.standardPadding(), Dimens.standardPadding(), Dimens.standardPadding(), Dimens.standardPadding()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // This card groups the title, error card, four inputs and button on a surface with
                // 8dp rounded corners and a 4dp shadow. The disclaimer and help panel sit outside
                // it, directly in the scrolling column.
                Card(
                    Modifier
                        .background(color = AppColors.surface(), shape = RoundedCornerShape(8.dp))
                        .shadow(elevation = 4.dp)
                ) {

                    //region Phone, First name and last name
                    Column(
                        modifier = Modifier
                            .pointerInput(Unit) {
                                // Because pointerInput is keyed on Unit, this detector is
                                // installed once and not restarted on recomposition. It keeps the
                                // focus manager captured at first composition.
                                detectTapGestures {
                                    // A tap on empty space in the form takes focus away from
                                    // whichever text field holds it.
                                    manager.clearFocus()
                                }
                            }
                            .padding(Dimens.standardPadding(), Dimens.standardPadding(), Dimens.standardPadding(), Dimens.standardPadding()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top,
                    ) {

                        // Create account info
                        Text(
                            text = stringResource(R.string.gsi_create_account_info_text),
                            color = AppColors.primary(),
                            fontSize = 22.sp,
                            fontFamily = InterFonts.interFontFamily(),
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        )

                        // Create account error message if has any
                        if (uiData.createAccountStatus == Status.ERROR) {

                            // The error card appears only while the status is ERROR, between the
                            // title and the phone field. The fields below shift down by its height
                            // plus the field spacing.
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(0.dp, Dimens.fieldSpacing(), 0.dp, 0.dp),
                                shape = RoundedCornerShape(2.dp),
                                backgroundColor = AppColors.errorBackground(),
                                border = BorderStroke(1.dp, AppColors.errorBorder()
                                ),
                            ) {
                                // The card shows the error message held in the UI state as is.
                                // This function does no formatting or fallback text of its own.
                                Text(
                                    text = uiData.createAccountErrorMessage,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(Dimens.standardPadding()),
                                    color = AppColors.primary(),
                                    style = InterFonts.typography().body2
                                )
                            }
                        }

                        // Phone number
                        OutlinedTextField(
                            value = uiData.phone,
                            onValueChange = {
                                if (it.length <= 10) {
                                    // Edits longer than 10 characters are dropped, not truncated.
                                    // With "1234567890" in the field, typing an eleventh digit
                                    // leaves the old ten characters in place. Pasting 12 digits
                                    // into an empty field changes nothing.
                                    // PhoneVisualTransformation alters only the display, so the
                                    // stored value stays the raw text.
                                    createAccountViewModel.setPhone(it)
                                }
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(0.dp, Dimens.fieldSpacing(), 0.dp, 0.dp)
                                .semantics {
                                    // This tags the field as a phone number for autofill services,
                                    // so they can offer a saved number.
                                    this.contentType = ContentType.PhoneNumber
                                },
                            textStyle = InterFonts.typography().body2,
                            label = { Text(text = "Phone Number") },
                            isError = false,
                            colors = ColorTheme.outlinedTextFieldColors(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                }
                            ),
                            visualTransformation = PhoneVisualTransformation(),
                            singleLine = true,
                            shape = RoundedCornerShape(4.dp),
                        )

                        // First name input and its error message
                        OutlinedTextField(
                            value = uiData.firstName,
                            onValueChange = {
                                createAccountViewModel.setFirstName(it)
                                createAccountViewModel.updateFirstNameValid()
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(0.dp, Dimens.fieldSpacing(), 0.dp, 0.dp)
                                .semantics {
                                    // This marks the field as a given name for autofill. On each
                                    // edit, setFirstName runs before updateFirstNameValid, so the
                                    // validity update comes after the new text is stored.
                                    this.contentType = ContentType.PersonFirstName
                                },
                            textStyle = InterFonts.typography().body2,
                            label = { Text(text = "First Name") },
                            isError = createAccountViewModel.firstNameValidState.value.not(),
                            colors = ColorTheme.outlinedTextFieldColors(),
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                }
                            ),
                            singleLine = true,
                            shape = RoundedCornerShape(4.dp)
                        )
                        // The message is composed only when the first name is invalid, so the
                        // isError flag passed in is always true here. While the name is valid,
                        // this slot takes no space at all.
                        if (createAccountViewModel.firstNameValidState.value.not()) {
                            OutlinedTextFieldErrorMessage(
                                isError = createAccountViewModel.firstNameValidState.value.not(),
                                errorMessage = stringResource(R.string.gsi_create_account_info_invalid_name_err_msg)
                            )
                        }

                        // Last name input and its error message
                        OutlinedTextField(
                            value = uiData.lastName,
                            onValueChange = {
                                createAccountViewModel.setLastName(it)
                                createAccountViewModel.updateLastNameValid()
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(0.dp, Dimens.fieldSpacing(), 0.dp, 0.dp)
                                .semantics {
                                    // The last name follows the same pattern as the first name: an
                                    // autofill hint for a family name, and each edit stores the
                                    // text before updating last-name validity. Both name fields
                                    // share one invalid-name message string.
                                    this.contentType = ContentType.PersonLastName
                                },
                            textStyle = InterFonts.typography().body2,
                            label = { Text(text = "Last Name") },
                            isError = createAccountViewModel.lastNameValidState.value.not(),
                            colors = ColorTheme.outlinedTextFieldColors(),
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                }
                            ),
                            singleLine = true,
                            shape = RoundedCornerShape(4.dp),
                        )
                        // This message and the field's red outline from isError are driven by the
                        // same last-name flag, so they appear and disappear together.
                        if (createAccountViewModel.lastNameValidState.value.not()) {
                            OutlinedTextFieldErrorMessage(
                                isError = createAccountViewModel.lastNameValidState.value.not(),
                                errorMessage = stringResource(R.string.gsi_create_account_info_invalid_name_err_msg)
                            )
                        }

                        // DOB and its help message
                        OutlinedTextField(
                            value = uiData.birthday,
                            onValueChange = {
                                createAccountViewModel.setBirthday(it)
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(0.dp, Dimens.fieldSpacing(), 0.dp, 0.dp)
                                .semantics {
                                    // The combined content type tells autofill the field holds a
                                    // birth month and day with no year, matching the MM/DD
                                    // placeholder. Typed text is passed to setBirthday as is, and
                                    // SlashMaskTransformation changes only how it is drawn. With
                                    // ImeAction.Done this is the last field, and its onDone hides
                                    // the keyboard.
                                    this.contentType =
                                        ContentType.BirthDateMonth + ContentType.BirthDateDay
                                },
                            textStyle = InterFonts.typography().body2,
                            label = { Text(text = "Birthday") },
                            placeholder = { Text(text = "MM/DD") },
                            isError = false,
                            colors = ColorTheme.outlinedTextFieldColors(),
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                }
                            ),
                            visualTransformation = SlashMaskTransformation(),
                            singleLine = true,
                            shape = RoundedCornerShape(4.dp)
                        )
                        // This is always composed with isError false, so it serves as a permanent
                        // helper line under the birthday field rather than an error.
                        OutlinedTextFieldErrorMessage(
                            isError = false,
                            errorMessage = stringResource(R.string.gsi_create_account_info_birthday_gift_label)
                        )

                        // Create account button
                        Button(
                            onClick = {
                                createAccountViewModel.createAccount(src)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, Dimens.fieldSpacing(), 0.dp, 0.dp),
                            enabled = (
                                    uiData.phone.isNotEmpty() &&
                                            uiData.firstName.trim().isNotEmpty() &&
                                            createAccountViewModel.firstNameValidState.value &&
                                            createAccountViewModel.lastNameValidState.value &&
                                            uiData.lastName.trim().isNotEmpty()
                                    ),
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (createAccountViewModel.formValidState.value) AppColors.primary() else AppColors.disabledButton(),
                                contentColor = if (createAccountViewModel.formValidState.value) AppColors.surface() else AppColors.disabledButtonContent()
                            )
                        ) {
                            // This label sits in a button that calls createAccount(src) on every
                            // press. The button is enabled only when the phone is non-empty, both
                            // names are non-blank after trim, and both name-validity flags are
                            // true. For example, a first name of "  " trims to empty and keeps the
                            // button disabled. The button's colours follow formValidState instead,
                            // a separate view-model flag. The birthday plays no part in either
                            // check.
                            Text(text = "Create Account")
                        }
                    }
                    //endregion
                }

                // The four underlined phrases and the four URLs are listed in the same order. The
                // third URL points to an incentive anchor on the privacy-policy page. Each URL is
                // built by MspUrls from a fixed path. Links are set to open in a web view and
                // receive the optional NavController passed to this screen, which defaults to
                // null.
                HyperlinkText(
                    modifier = Modifier
                        .then(
                            Modifier
                                .padding(0.dp, Dimens.standardPadding(), 0.dp, Dimens.sectionSpacing())
                        ),
                    fullText = stringResource(
                        R.string.gsi_create_account_disclaimer_text
                    ),
                    underlineTexts = listOf(
                        "Acme Privacy Policy",
                        "Legal Notices",
                        "Notice of Financial Incentive",
                        "Rewards Terms"
                    ),
                    hyperlinks = listOf(
                        MspUrls
                            .buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"),
                        MspUrls
                            .buildSimpleApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp"),
                        MspUrls
                            .buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp#incentive"),
                        MspUrls
                            .buildSimpleApiUrl("/api/browse/v1/browse/content/feature/rewards-terms.jsp")
                    ),
                    textColor = AppColors.disclaimerText(),
                    linkDecoration = TextDecoration.Underline,
                    textFontFamily = InterFonts.interFontFamily(),
                    textFontSize = 10.sp,
                    linkColor = AppColors.link(),
                    linkFontFamily = InterFonts.interFontFamily(),
                    linkFontSize = 10.sp,
                    textAlign = TextAlign.Left,
                    lineHeight = 12.sp,
                    openInWebView = true,
                    navController = controller
                )

                //region Help & feedback panel
                GuidedSignInBottomHelpFeedbackPanel(
                    onHelpClick = onHelp,
                    onFeedbackClick = onFeedback
                )
                //endregion

                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .then(
                            Modifier
                                .padding(0.dp, 0.dp, 0.dp, 250.dp)
                        )
                )
            }
        })
}
