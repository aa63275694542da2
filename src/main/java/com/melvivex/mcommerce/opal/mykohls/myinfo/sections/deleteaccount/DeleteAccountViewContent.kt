/*
 * Builds the Compose UI for an account-deletion flow: a password confirmation step and three
 * result screens, all driven by one shared DeleteAccountViewModel. DeleteAccount obtains the view
 * model and hands it to DeleteUserAccount. After a request, DeleteUserAccount reads the loading,
 * submitting and errorVisible flags, picks a DeleteAccountScreen value and renders the matching
 * screen. The confirmation screen encodes the typed password and passes it to
 * deleteMelvivexAccount, and the view model's flags then steer the router. Every result-screen
 * button sets loading back to false before setting screenState to ENTER_PASSWORD, which keeps the
 * router from re-deriving a result, and some buttons also navigate away through the activity's
 * NavController. Each of the four screens sends one analytics state event when it enters
 * composition.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount

import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.myinfo.datamodel.deleteaccount.DeleteAccountScreen
import com.melvivex.mcommerce.opal.mykohls.utilities.getActivity
import app.typeface.Base64Encoder
import theme2.InterFonts.interBold as interBoldFontFamily
import theme2.InterFonts.interFontFamily
import urlbuilder.WcsUrlBuilder

/**
 * Routes between the four screens using view-model state. The result block runs first and writes
 * screenState before the four checks below read it, so the chosen result screen appears in the
 * same composition pass. Because screenState holds a single value, at most one screen composable
 * is called per pass.
 */
@Composable
internal fun DeleteUserAccount(deleteMelvivexAccountViewModel: DeleteAccountViewModel) {
    // A finished request is read as loading set while submitting is clear. Loading stays set until
    // one of the result screens resets it, so this block runs again on every recomposition until
    // then. The onAccountDeleted call on the success path is made only on the first such pass.
    if(deleteMelvivexAccountViewModel.loading.value && !deleteMelvivexAccountViewModel.submitting.value) {
        // A finished request with no visible error is treated as success; any visible error is
        // sorted below into a wrong password or a general failure.
        if (!deleteMelvivexAccountViewModel.errorVisible.value) {
            // This runs during composition rather than in an effect. It fires only on the pass
            // that first reaches this branch, before screenState is switched.
            if (deleteMelvivexAccountViewModel.screenState.value != DeleteAccountScreen.DELETE_SUCCESS) {
                UtilityMethods.onAccountDeleted()
            }
            deleteMelvivexAccountViewModel.screenState.value = DeleteAccountScreen.DELETE_SUCCESS
        } else {
            // The passcode resource text is the marker for a wrong-password response. It is read
            // through stringResource, so the comparison uses the device's current locale.
            val passcodeError: String = stringResource(R.string.acc_delete_pass_code)
            // Matches when the resource text appears, ignoring case, in either the view model's
            // errorMessage or its password value. Example: an errorMessage holding the resource
            // text in upper case still matches because ignoreCase is true. Any other visible error
            // falls through to DELETE_ERROR.
            val incorrectPassword =
                deleteMelvivexAccountViewModel.errorMessage.value.contains(other = passcodeError, ignoreCase = true) ||
                        deleteMelvivexAccountViewModel.password.value.contains(other = passcodeError, ignoreCase = true)
            if (incorrectPassword) {
                deleteMelvivexAccountViewModel.screenState.value =
                        DeleteAccountScreen.INCORRECT_PASSWORD
            } else {
                deleteMelvivexAccountViewModel.screenState.value =
                        DeleteAccountScreen.DELETE_ERROR
            }
        }
    }
    // These checks read screenState after the block above may have changed it, so a just-finished
    // request skips the password screen on this pass.
    if (deleteMelvivexAccountViewModel.screenState.value == DeleteAccountScreen.ENTER_PASSWORD) {
        DeleteAccountStart(deleteMelvivexAccountViewModel)
    }
    if (deleteMelvivexAccountViewModel.screenState.value == DeleteAccountScreen.DELETE_SUCCESS) {
        DeletingAccount(deleteMelvivexAccountViewModel)
    }
    if (deleteMelvivexAccountViewModel.screenState.value == DeleteAccountScreen.DELETE_ERROR) {
        TroubleDeletingAccount(deleteMelvivexAccountViewModel)
    }
    if (deleteMelvivexAccountViewModel.screenState.value == DeleteAccountScreen.INCORRECT_PASSWORD) {
        IncorrectPasswordDeletingAccount(deleteMelvivexAccountViewModel)
    }
}

/**
 * Preview only. It hosts DeleteAccount in a column 75 dp tall, so just the top of whichever screen
 * the view model starts on is visible.
 */
@Preview(name = "Delete Account", showBackground = true)
@Composable
fun deleteAccountSection() {
    Column(
        Modifier
            .fillMaxWidth()
            .height(75.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DeleteAccount()
    }
}

/**
 * Entry composable. It wraps the flow in MaterialTheme and a column filling all available space.
 */
@Composable
internal fun DeleteAccount() {
    MaterialTheme {
        Column(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // viewModel() returns the instance held by the nearest ViewModelStoreOwner. The same
            // view model and its state therefore survive recomposition and are shared by every
            // screen composable below.
            val deleteMelvivexAccountViewModel: DeleteAccountViewModel = viewModel()
            DeleteUserAccount(deleteMelvivexAccountViewModel)
        }
    }
}

private val passwordState : MutableState<String> = mutableStateOf(value = "")

/**
 * Password confirmation screen. It shows a warning with the signed-in email in bold, two
 * paragraphs with tappable privacy links, a masked password field, the delete button or a spinner
 * while submitting, and a cancel link.
 */
@Composable
internal fun DeleteAccountStart(deleteMelvivexAccountViewModel: DeleteAccountViewModel) {
    // The key is a constant true, so the effect below launches once each time this screen enters
    // composition and recomposition never relaunches it. Coming back here from a result screen
    // sends the event again.
    val analyticsSent = rememberSaveable { true }
    LaunchedEffect(key1 = analyticsSent) {
        AnalyticsHelper.sendAnalyticsDeleteAccountState(
            "delete account:final confirmation step", "")
    }
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // entered password
    var passwordText : String by remember { mutableStateOf(value = "") }
    // initiate color change for button
    val colorState : MutableState<Color> = remember { mutableStateOf(value = Color(0xFFE3E3E3)) }
    // colorValue delegates to colorState, so writes in onValueChange recompose the button with the
    // new background. Both this state and passwordText use remember rather than rememberSaveable,
    // so they reset whenever this screen leaves composition, for example after a result screen's
    // Try Again brings the user back.
    var colorValue : Color by colorState

    // declare bold text variables
    val userEmail: String = MelvivexPhoneApplication.getInstance().authComponent.getSignedInUserEmailFromPref()
    // Bold style applied only to the email inside the warning paragraph.
    var bold: SpanStyle = SpanStyle(
        fontWeight = FontWeight.Bold
    )

    // The email is formatted into the warning string and then found again with indexOf to bound
    // the bold span. Example: a 12-character email found at index 30 gives a span from 30 to 42,
    // with the end exclusive.
    var paragraph = stringResource(R.string.acc_delete_delete_account_warning, userEmail)
    var startIndex = paragraph.indexOf(string = userEmail)
    var endIndex = startIndex + userEmail.length

    val spans: List<AnnotatedString.Range<SpanStyle>> = listOf(
        AnnotatedString.Range(bold, start = startIndex, end = endIndex)
    )

    // Text whose position marks the link inside the third paragraph.
    val clickableHereActionString = stringResource(R.string.acc_delete_here_clickable)

    // indexOf finds where the link text starts in the third paragraph. The style and the URL
    // annotation below both cover exactly 4 characters from that index, so the resource text and
    // this width must agree. Example: a match at index 50 styles and annotates offsets 50 to 54.
    val clickablehereAction =
        stringResource(R.string.acc_delete_delete_account_third_Paragraph).indexOf(string = clickableHereActionString)
    var paragraph3 = buildAnnotatedString {
        // The appended text is the same resource the index was computed from, so the offsets line
        // up with what is shown.
        append(stringResource(R.string.acc_delete_delete_account_third_Paragraph))
        addStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            ),
            start = clickablehereAction,
            end = clickablehereAction + 4
        )
        // The click handler uses only the range of this annotation. The stored value is built from
        // the privacy-policy path with its section anchor.
        val url = WcsUrlBuilder.buildWcsUrlFor("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android#calirights")
        addStringAnnotation(
            tag = "URL",
            annotation = url,
            start = clickablehereAction,
            end = clickablehereAction + 4
        )
    }

    val clickableaction = stringResource(R.string.acc_delete_payfone_privacy_policy)

    // Same scheme for the fourth paragraph. Here the styled and annotated range is 14 characters
    // from the match, and the URL path has no section anchor.
    val thirdClickable =
        stringResource(R.string.delete_account_fourth_Paragraph).indexOf(string = clickableaction)
    var paragraph4 = buildAnnotatedString {
        // Appends the same resource that thirdClickable was computed from, keeping the offsets
        // valid.
        append(stringResource(R.string.delete_account_fourth_Paragraph))
        addStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            ),
            start = thirdClickable,
            end = thirdClickable + 14
        )
        val url = WcsUrlBuilder.buildWcsUrlFor("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android")
        addStringAnnotation(
            tag = "URL",
            annotation = url,
            start = thirdClickable,
            end = thirdClickable + 14
        )
    }

    // Used by the password field to move focus on Enter, Tab or the keyboard's Done action.
    val focusManager = LocalFocusManager.current
    // Vertical scrolling keeps every row, including the button and cancel link, reachable when the
    // content is taller than the screen.
    Column(
        Modifier
            .padding(start = 15.dp, end = 15.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(bottom = 10.dp)
        ) {
            // Pairs the warning text with the single bold email span computed above.
            Text(
                text = AnnotatedString(paragraph, spans),
                style = TextStyle(fontFamily = interFontFamily())
            )
        }

        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(bottom = 10.dp)
        ) {
            Text(
                text = stringResource(R.string.delete_account_second_Paragraph),
                style = TextStyle(fontFamily = interFontFamily())
            )
        }

        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(bottom = 10.dp)
        ) {
            // Only a tap on the URL annotation opens the privacy page, with the URL rebuilt here
            // rather than read from the annotation.
            ClickableText(
                text = paragraph3,
                style = TextStyle(fontFamily = interFontFamily()),
                onClick = { offset ->
                    if (paragraph3.getStringAnnotations(tag = "URL", start = offset, end = offset).isNotEmpty()) {
                        deleteMelvivexAccountViewModel.onNavigateToPrivacyPolicy(
                            WcsUrlBuilder.buildWcsUrlFor("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android#calirights"))
                    }
                }
            )
            }

        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // A tap on the URL annotation in this paragraph opens the privacy page, using the URL
            // without the section anchor.
            ClickableText(
                text = paragraph4,
                style = TextStyle(fontFamily = interFontFamily()),
                onClick = { offset ->
                    if (paragraph4.getStringAnnotations(tag = "URL", start = offset, end = offset).isNotEmpty()) {
                        deleteMelvivexAccountViewModel.onNavigateToPrivacyPolicy(
                            WcsUrlBuilder.buildWcsUrlFor("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android"))
                    }
                }
            )
        }


        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 25.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top) {
            // Every change updates both the text and the button color. Non-empty text makes the
            // button black, and clearing the field restores the initial color.
            OutlinedTextField(
                value = passwordText,
                onValueChange = { changeText ->
                    passwordText = changeText
                    colorValue = if (passwordText.isNotEmpty()) {
                        Color.Black
                    } else {
                        Color(0xFFE3E3E3)
                    }
                },
                modifier = Modifier.onKeyEvent{
                    // A hardware Enter or Tab key moves focus to the next focusable element
                    // instead of staying in the single-line field.
                    if (it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER || it.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_TAB) {
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                    // Returning false leaves the event unconsumed, so it keeps propagating after
                    // focus moves.
                    false
                },
                label = { Text(text = "Password") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                )
            )
        }
        // delete account button
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()) {
            // While submitting is true the spinner replaces the button, so the request cannot be
            // sent again until submitting clears.
            if (deleteMelvivexAccountViewModel.submitting.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(30.dp),
                    color = Color.Black
                )
            } else {
                // The raw text is not passed on. Its bytes (Kotlin's toByteArray defaults to
                // UTF-8) are encoded with Android's NO_WRAP flag and handed to
                // deleteMelvivexAccount. After that, the view model's submitting and loading
                // flags, as read by DeleteUserAccount, decide the next screen.
                Button(
                    onClick = {
                        AnalyticsHelper.sendAnalyticsDeleteAccountAction(
                            "delete account final step - delete my account button click", "")
                        val encodedPassword: String =
                            Base64Encoder.encodeToString(passwordText.toByteArray(), Base64.NO_WRAP)
                        deleteMelvivexAccountViewModel.deleteMelvivexAccount(encodedPassword)
                    },
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .width(205.dp)
                        .height(48.dp), // button height
                    shape = RoundedCornerShape(50), // Button shape
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorValue, contentColor = Color.White
                    ),
                    content = { Text(text = "Delete My Account") }
                )
            }
        }
        // Cancel link row, centered under the delete button.
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.fillMaxWidth()) {
            // cancel link
            val openCancel = AnnotatedString(stringResource(id = R.string.acc_delete_lookbook_filter_cancel))
            // Cancel resets screenState first and then looks up the NavController in the
            // activity's content_detail view. When the context yields no activity, navigation is
            // skipped and only the state reset happens.
            ClickableText(
                text = openCancel,
                style = TextStyle(fontFamily = interFontFamily()),
                onClick = {
                    AnalyticsHelper.sendAnalyticsDeleteAccountAction(
                        "delete account final step - delete my account cancel link click", "")
                    deleteMelvivexAccountViewModel.screenState.value = DeleteAccountScreen.ENTER_PASSWORD
                    val activity = context.getActivity()
                    var navController: NavController? = null
                    if (activity != null) {
                        // The controller is looked up on each tap rather than held, so it is
                        // resolved against the activity current at that moment.
                        navController = Navigation.findNavController(activity, R.id.content_detail)
                    }
                    navController?.navigate(R.id.action_deleteAccountFragment_to_myMelvivexPageFragment2)
                }
            )
        }
        // bottom buffer
        Spacer(modifier = Modifier.padding(bottom = 450.dp))
    }
}


/**
 * Shown when a finished request's error is recognised as a wrong password. It offers a retry or a
 * return to the account page.
 */
@Composable
internal fun IncorrectPasswordDeletingAccount(deleteMelvivexAccountViewModel: DeleteAccountViewModel) {
    // Same once-per-entry analytics pattern as the confirmation screen.
    val analyticsSent = rememberSaveable { true }
    LaunchedEffect(key1 = analyticsSent) {
        AnalyticsHelper.sendAnalyticsDeleteAccountState("delete account:incorrect password", "")
    }
    val context = LocalContext.current
    Column(
        Modifier
            .padding(start = 15.dp, top = 35.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        ) {
            Text(
                text = stringResource(R.string.acc_delete_wrong_password),
                fontFamily = interBoldFontFamily())
        }
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)
        ) {
            Text(text = stringResource(R.string.acc_delete_wrong_password_text))
        }
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            // Clearing loading is required here. With loading still true and submitting false, the
            // router would re-derive INCORRECT_PASSWORD on the next pass and undo the switch to
            // ENTER_PASSWORD.
            Button(
                onClick = {
                    AnalyticsHelper.sendAnalyticsDeleteAccountAction(
                        "delete account incorrect password - try again click", "")
                    deleteMelvivexAccountViewModel.loading.value = false
                    deleteMelvivexAccountViewModel.screenState.value = DeleteAccountScreen.ENTER_PASSWORD
                },
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .width(205.dp)
                    .height(48.dp), // button height
                shape = RoundedCornerShape(50), // Button shape
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black, contentColor = Color.White
                ),
                content = { Text(text = "Try Again") }
            )
        }
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        ) {
            // Resets the same two flags as Try Again, then leaves the flow for the account page
            // destination. contentColor is white, but the label sets its own black color so it
            // shows against the white background and black border.
            Button(
                onClick = {
                    deleteMelvivexAccountViewModel.loading.value = false
                    deleteMelvivexAccountViewModel.screenState.value = DeleteAccountScreen.ENTER_PASSWORD
                    val activity = context.getActivity()
                    var navController: NavController? = null
                    if (activity != null) {
                        navController = Navigation.findNavController(activity, R.id.content_detail)
                    }
                    navController?.navigate(R.id.action_deleteAccountFragment_to_myMelvivexPageFragment2)
                },
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .width(205.dp)
                    .height(48.dp), // button height
                shape = RoundedCornerShape(50), // Button shape
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White, contentColor = Color.White
                ),
                border = BorderStroke(width = 2.dp, color = Color.Black),
                content = { Text(text = "Back to My Account", color = Color.Black) }
            )
        }
    }
}

/**
 * Shown for any visible error that the passcode check does not match.
 */
@Composable
internal fun TroubleDeletingAccount(deleteMelvivexAccountViewModel: DeleteAccountViewModel) {
    // The key never changes, so the event fires once per entry to this screen.
    val analyticsSent = rememberSaveable { true }
    LaunchedEffect(key1 = analyticsSent) {
        // The event carries the errorMessage value read at the moment the effect launches.
        AnalyticsHelper.sendAnalyticsDeleteAccountState(
            "delete account:failed", deleteMelvivexAccountViewModel.errorMessage.value)
    }
    Column(
        Modifier
            .padding(start = 15.dp, top = 35.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        ) {
            Text(
                text = stringResource(R.string.acc_delete_trouble_deleting),
                fontFamily = interBoldFontFamily())
        }
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)) {
            Text(text = stringResource(R.string.acc_delete_try_again_later))
        }
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)) {
            // Same reset as the wrong-password retry. The password field comes back empty because
            // the confirmation screen re-enters composition with fresh remembered state.
            Button(
                onClick = {
                    deleteMelvivexAccountViewModel.loading.value = false
                    deleteMelvivexAccountViewModel.screenState.value = DeleteAccountScreen.ENTER_PASSWORD
                },
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .width(205.dp)
                    .height(48.dp), // button height
                shape = RoundedCornerShape(50), // Button shape
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black, contentColor = Color.White
                ),
                content = { Text(text = "Try Again") }
            )
        }
    }
}

/**
 * Shown after a request finishes with no visible error. It confirms with the email in bold and
 * offers a return to home.
 */
@Composable
internal fun DeletingAccount(deleteMelvivexAccountViewModel: DeleteAccountViewModel) {
    // Sends the state event once per entry, keyed on a value that never changes.
    val analyticsSent = rememberSaveable { true }
    LaunchedEffect(key1 = analyticsSent) {
        AnalyticsHelper.sendAnalyticsDeleteAccountState("delete account:we are deleting your account", "")
    }
    val context = LocalContext.current

    // declare bold text variables
    val userEmail: String = MelvivexPhoneApplication.getInstance().authComponent.getSignedInUserEmailFromPref()
    var bold: SpanStyle = SpanStyle(
        fontWeight = FontWeight.Bold
    )

    // Same email-bolding steps as the confirmation screen, using the confirmation string. Example:
    // a 12-character email at index 5 is bold from 5 to 17.
    var paragraph = stringResource(R.string.acc_delete_confirm_text, userEmail)
    var startIndex = paragraph.indexOf(string = userEmail)
    var endIndex = startIndex + userEmail.length

    val spans: List<AnnotatedString.Range<SpanStyle>> = listOf(
        AnnotatedString.Range(bold, start = startIndex, end = endIndex)
    )

    val annotatedString = AnnotatedString(paragraph, spans)
    Column(
        Modifier
            .padding(start = 15.dp, top = 35.dp, end = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        ) {
            Text(text = stringResource(R.string.confirm_delete_account),
                fontFamily = interBoldFontFamily())
        }
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)) {
            Text(text = annotatedString)
        }
        Row(horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 32.dp)) {
            // Clearing loading matters here too. If loading stayed true while screenState became
            // ENTER_PASSWORD, the router would enter its success branch again, and since
            // screenState would no longer be DELETE_SUCCESS, onAccountDeleted would be called a
            // second time.
            Button(
                onClick = {
                    deleteMelvivexAccountViewModel.loading.value = false
                    deleteMelvivexAccountViewModel.screenState.value = DeleteAccountScreen.ENTER_PASSWORD
                    val activity = context.getActivity()
                    var navController: NavController? = null
                    if (activity != null) {
                        // Resolved on tap like the other buttons. When there is no activity, only
                        // the state reset takes effect and the home destination is not opened.
                        navController = Navigation.findNavController(activity, R.id.content_detail)
                    }
                    navController?.navigate(R.id.action_deleteAccountFragment_to_homeFragment)
                },
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .width(205.dp)
                    .height(48.dp), // button height
                shape = RoundedCornerShape(50), // Button shape
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black, contentColor = Color.White
                ),
                content = { Text(text = "Back to Home") }
            )
        }
    }
}
