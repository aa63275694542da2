/*
 * Shows a "delete account" link that opens a confirmation dialog, and supplies text for a password
 * label and several button labels used elsewhere. The public lambdas wrap private composables so
 * callers can pass them as slot content, and contentLambda draws the link and the dialog. A
 * remembered Boolean in deleteAccountViewContent decides whether the dialog is shown. Both dialog
 * buttons receive that same state so either can close the dialog. Continue closes the dialog and
 * then navigates to the delete-account destination through the activity's navigation controller,
 * and analytics events mark the link tap, the dialog's display, cancel and continue.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.Navigation
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.utilities.ActivityUtils
import colors.AppColors
import theme2.InterFonts
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Holds no state of its own, so each place that composes contentLambda gets its own dialog flag.
 */
object DeleteAccountViewComposables {

    @Composable
    private fun confirmTitleContent() {
        Text(stringResource(R.string.confirmDeleteAccount))
    }

    @Composable
    private fun passwordLabelContent() {

        Text("Password")

    }

    /**
     * The dialog's title slot receives this single object-held lambda on every recomposition.
     */
    private val confirmTitleLambda: @Composable () -> Unit = {
        confirmTitleContent()
    }

    /**
     * Content for the dialog's dismiss slot. A click sends the cancel analytics event and then
     * clears the shared flag, and the dialog goes away on the next recomposition.
     */
    @Composable
    private fun cancelButtonContent(
        openDeleteDialog: MutableState<Boolean>
    ) {
        Text(
            stringResource(R.string.cancel),
            modifier = Modifier
                .clickable {
                    AnalyticsHelper.sendAnalyticsDeleteAccountAction("delete account confirmation modal - cancel delete link click", "")
                    openDeleteDialog.value = false// When the button is clicked, dismiss the dialog
                }
                .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
            color = Color(0xFF428148),
        )
    }

    /**
     * Content for the confirm slot. A click sends the analytics event, clears the flag and only
     * then tries to navigate, so the dialog closes even when navigation is skipped.
     */
    @Composable
    private fun continueButtonContent(context: Context , openDeleteDialog: MutableState<Boolean>) {
        Text(
            stringResource(R.string.upgrade_btn_continue),
            modifier = Modifier
                .clickable {
                    AnalyticsHelper.sendAnalyticsDeleteAccountAction("delete account confirmation modal - continue delete button click", "")
                    openDeleteDialog.value = false
                    // The activity is looked up from the Context captured during composition. If
                    // none is found, the safe calls skip navigation and the screen does not
                    // change.
                    val activity = ActivityUtils.findFragmentActivity(context)
                    val navController = activity?.let {
                        // findNavController throws if the content_detail view has no
                        // NavController. navigate throws if the current destination does not
                        // define the action id.
                        Navigation.findNavController(it, R.id.content_detail)
                    }
                    navController?.navigate(R.id.action_myInfoFragment_to_deleteAccountFragment)
                }
                .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 15.dp),
            color = Color(0xFF428148)

        )
    }




    /**
     * This and the label composables below share one style: bold, centred, full width, and
     * subtitle2 from the Inter typography. Only the string and the colour vary.
     */
    @Composable
    private fun RowScope.deleteAccountButtonContent() {
        Text(
            text = stringResource(R.string.delete_account_btn_text),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2,
            modifier = Modifier.fillMaxWidth()
        )
    }




    @Composable
    private fun RowScope.backToHomeButtonContent() {
        Text(
            text = stringResource(R.string.acc_delete_back_to_home_caps),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2,
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun RowScope.tryAgainPrimaryButtonContent() {
        Text(
            text = stringResource(R.string.acc_delete_try_again_caps),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2,
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Has the same string and the same white colour as the primary variant. Only the lambda it
     * backs is different.
     */
    @Composable
    private fun RowScope.tryAgainSecondaryButtonContent() {
        Text(
            text = stringResource(R.string.acc_delete_try_again_caps),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2,
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * The only label drawn in black instead of white.
     */
    @Composable
    private fun RowScope.backToAccountButtonContent() {
        Text(
            text = stringResource(R.string.acc_delete_back_to_account),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().subtitle2,
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Each composition of this lambda keeps its own dialog flag, so two call sites never share
     * open or closed state.
     */
    val contentLambda : @Composable () -> Unit = {
        deleteAccountViewContent()
    }

    val passwordLabelLambda: @Composable () -> Unit = {
        passwordLabelContent()
    }

    /**
     * The RowScope receiver lets these lambdas go straight into a Material Button's content slot,
     * which runs in a RowScope.
     */
    val deleteAccountButtonLambda: @Composable RowScope.() -> Unit = {
        deleteAccountButtonContent()
    }

    val backToHomeButtonLambda: @Composable RowScope.() -> Unit = {
        backToHomeButtonContent()
    }

    val tryAgainPrimaryLambda: @Composable RowScope.() -> Unit = {
        tryAgainPrimaryButtonContent()
    }

    val tryAgainSecondaryLambda: @Composable RowScope.() -> Unit = {
        tryAgainSecondaryButtonContent()
    }

    val backToAccountLambda: @Composable RowScope.() -> Unit = {
        backToAccountButtonContent()
    }


    @Composable
    private fun deleteAccountViewContent() {
        // This Context is read here because the continue click handler runs outside composition,
        // where LocalContext cannot be read.
        val context = LocalContext.current
        // remember keeps the flag across recompositions. It starts false, so the dialog is closed
        // at first and again after this composable leaves and re-enters composition.
        val openDeleteDialog = remember { mutableStateOf(false) }
        // The dialog width is the screen's width in pixels times 0.28, taken as dp, as the sign-out
        // dialog sizes itself: a 1080-pixel-wide phone gives 302.4 dp.
        val dialogWidth = UtilityMethods.getScreenWidth(FragmentComponentManager.findActivity(LocalContext.current)) * 0.28

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            Text(
                stringResource(R.string.mykohls_delete_account),
                modifier = Modifier
                    .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 0.dp)
                    .clickable {
                        // Setting the flag causes a recomposition that enters the if-block below
                        // and shows the dialog.
                        openDeleteDialog.value = true
                        AnalyticsHelper.sendAnalyticsDeleteAccountAction("account - delete account click", "")
                    }
                    .testTag("signOutTag"),
                color = AppColors.linkColor(),
                fontFamily = InterFonts.interFontFamily(),
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
                textAlign = TextAlign.Left,
            )

            if (openDeleteDialog.value) {
                // Because it is keyed on Unit, the state event fires once each time the dialog
                // enters composition, not on each recomposition while it stays open. Closing and
                // reopening the dialog sends the event again.
                LaunchedEffect(Unit) {
                    AnalyticsHelper.sendAnalyticsDeleteAccountState("delete account confirmation modal", "")
                }
                // The dialog exists only while the flag is true. A back press or outside tap
                // clears it without sending the cancel analytics event.
                AlertDialog(
                    onDismissRequest = {
                        openDeleteDialog.value = false
                    },
                    title = confirmTitleLambda,
                    confirmButton = {
                        continueButtonContent(context, openDeleteDialog) },
                    dismissButton = {
                        cancelButtonContent(
                            openDeleteDialog,
                        )
                    },
                    modifier = Modifier
                        .width(dialogWidth.dp)
                        .testTag("deleteAccountAlertDialogTag"),

                )
            }

        }

    }






}
