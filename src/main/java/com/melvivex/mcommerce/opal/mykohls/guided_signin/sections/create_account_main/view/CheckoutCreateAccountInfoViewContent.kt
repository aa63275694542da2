/*
 * Shows a checkout step that asks the user to create an account for an email that was already
 * entered, and starts an account lookup for that email. The email arrives as a parameter and is
 * only displayed. Pressing continue writes the email into both view models and calls lookupAccount
 * on the main one. The screen then follows lookupStatus in the main view model's UI state: it
 * shows a progress dialog while loading, and on success or error it calls the caller's callback
 * once. The caller decides what happens next through onLookupSuccess and onLookupFailure.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import theme2.InterFonts.interTypography

/**
 * The email is nullable. A null or empty email leaves the field blank and the continue button
 * disabled, so no lookup can start from this screen.
 */
@Composable
fun CheckoutCreateAccountInfoViewContent(
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    email: String?,
    onLookupSuccess: () -> Unit,
    onLookupFailure: (LookupError) -> Unit
) {
    // Collect UI state from the Main ViewModel
    val uiState by mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware()

    // Show progress dialog during the email lookup process
    if (uiState.lookupStatus == Status.LOADING) {
        // The dialog is composed only in the LOADING branch, so it leaves the screen as soon as
        // lookupStatus moves to any other value.
        ShowProgressDialog()
    }

    // Handle lookup success or failure once per entry into that status
    when (uiState.lookupStatus) {
        Status.SUCCESS -> {
            // Keyed on Unit, so a recomposition that keeps the status at SUCCESS does not call the
            // callback again. If the status changes, this branch leaves composition and the effect
            // is cancelled, and a later return to SUCCESS launches it afresh.
            LaunchedEffect(Unit) {
                // Notify the flow that lookup was successful
                onLookupSuccess()
            }
        }
        Status.ERROR -> {
            // Keyed the same way as the success branch. Because uiState is a delegated state,
            // lookupErrorCode is read when the effect body runs, not captured when this branch is
            // composed.
            LaunchedEffect(Unit) {
                // Notify the flow that lookup failed and pass the error
                onLookupFailure(uiState.lookupErrorCode)
            }
        }
        else -> {
            // Nothing to do for other statuses
        }
    }

    // Children are stacked from the top and centered horizontally. Only children without
    // fillMaxWidth end up visibly centered; the full-width texts follow their own textAlign.
    Column(
        Modifier
            .fillMaxSize()
            .padding(Dimens.screenPadding())
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title has no width modifier, so the Column's CenterHorizontally centers it, unlike
        // the start-aligned texts below it.
        Text(
            stringResource(id = R.string.gsi_checkout_create_account_title),
                style = interTypography().h6,
                color = AppColors.primaryColor(),
                fontWeight = FontWeight.SemiBold
            )

        // Each element below gets the same sectionSpacing top padding, so the gaps between the
        // title, the texts and the field stay equal.
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.sectionSpacing()),
            text = stringResource(R.string.gsi_checkout_create_account_sign_up_text),
            style = interTypography().subtitle2,
            color = AppColors.subtitleTextColor(),
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.SemiBold
        )

        // This string is also used as the content description of the mail icon in the field below.
        // That field's onValueChange does nothing, so the email it shows cannot be edited.
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.sectionSpacing()),
            text = stringResource(R.string.gsi_checkout_create_account_email_text),
            style = interTypography().body2,
            color = AppColors.bodyTextColor(),
            textAlign = TextAlign.Start,
        )

        // Read-only email field to display the entered email
        OutlinedTextField(
            value = email ?: "",
            onValueChange = { /* No-op, field is read-only */ },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing())
                .background(AppColors.fieldBackgroundColor())
            ,
            readOnly = true, // Ensure it's read-only
            textStyle = interTypography().body2,
            leadingIcon = {
                Icon(
                    Icons.Default.MailOutline,
                    contentDescription = stringResource(R.string.gsi_checkout_create_account_email_text),
                    tint = AppColors.textFieldBorderColor(),
                    modifier = Modifier.clip(CircleShape)
                )
            },
            isError = false,
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = AppColors.textFieldTextColor(),
                focusedBorderColor = AppColors.textFieldBorderColor(),
            )
        )

        // Clicks only reach this lambda when the email is non-empty, because enabled depends on
        // it, so the ?: "" fallbacks do not supply an empty email in practice. Both setters run
        // before lookupAccount, so the email is stored before the lookup starts.
        Button(
            onClick = {
                // Set email in both view models and submit it
                mainSignInViewModel.setEmail(email ?: "")
                createAccountViewModel.setEmail(email ?: "")
                mainSignInViewModel.lookupAccount()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.buttonTopSpacing()),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryColor()),
            shape = RoundedCornerShape(20.dp),
            enabled = (!email.isNullOrEmpty()) // Enable only if an email is present
        ) {
        // The label uses the field background color so it contrasts with the primary-colored
        // button, and has equal start and end padding.
        Text(
            text = stringResource(R.string.prompt_continue_caps),
            modifier = Modifier.padding(start = Dimens.buttonTextPadding(), end = Dimens.buttonTextPadding()),
            color = AppColors.fieldBackgroundColor(),
            style = interTypography().button,
        )
        }
    }
}
