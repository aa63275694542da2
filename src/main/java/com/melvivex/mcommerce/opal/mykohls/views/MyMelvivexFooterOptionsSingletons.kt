/*
 * Holds the composable pieces of a fingerprint prompt and a sign-out confirmation as lambdas that
 * other screens can pass into slot parameters. fingerprintDialog builds an AlertDialog from the
 * private pieces in this object. A remembered flag controls whether the dialog shows. Dismissing
 * it, by the cancel text or by the dialog's own dismiss request, goes through dismissDialog, which
 * clears that flag.
 */
package com.melvivex.mcommerce.opal.mykohls.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvivex.mcommerce.opal.R

object MyMelvivexFooterOptionsSingletons {

    /**
     * Each lambda is a val, so it is built once with the object and wraps one private composable.
     * cancelButtonLambda calls cancelButton with its default no-op, so a tap on that copy does
     * nothing.
     */
    val signOutConfirmationLambda: @Composable () -> Unit = { signOutConfirmationText() }
    val cancelButtonLambda: @Composable () -> Unit = { cancelButton() }
    val fingerprintDetailsLambda: @Composable () -> Unit = { fingerprintDetails() }
    val fingerprintTitleLambda: @Composable () -> Unit = { fingerprintTitle() }
    val fingerprintDialogLambda: @Composable () -> Unit = { fingerprintDialog() }

    @Composable
    fun fingerprintDialog() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // Starts as true, so the dialog is shown when fingerprintDialog is first composed.
            // Dismissing it sets the flag to false, and it stays hidden across recompositions.
            val searchTitleTextOpenDailog = remember { mutableStateOf(true) }

            if (searchTitleTextOpenDailog.value) {
                // Slots are filled out of their usual roles: the image goes in title, the title
                // text goes in text, cancel goes in confirmButton, and the plain details text goes
                // in dismissButton.
                AlertDialog(
                    onDismissRequest = {
                        dismissDialog(searchTitleTextOpenDailog)
                    },
                    title = {
                        fingerprintImage(this@Column)
                    },
                    text = fingerprintTitleLambda,
                    confirmButton = { cancelButton { dismissDialog(searchTitleTextOpenDailog) } },

                    dismissButton = fingerprintDetailsLambda,
                )
            }
        }

    }

    /**
     * Writing false hides the dialog; recomposition of this Column keeps the remembered value.
     */
    private fun dismissDialog(searchTitleTextOpenDailog: MutableState<Boolean>) {
        searchTitleTextOpenDailog.value = false
    }

    @Composable
    private fun fingerprintDetails() {
        // Shown in the dismissButton slot, yet it is plain Text with no click handler.
        Text(
            text = stringResource(id = R.string.fingerprint_disable_details),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        )
    }

    @Composable
    private fun fingerprintImage(scopeSelf: ColumnScope) {
        Image(
            painter = painterResource(id = R.drawable.ic_fingerprint_default),
            contentDescription = stringResource(id = R.string.mykohls_finger_print),
            modifier = scopeSelf.run {
                // run makes scopeSelf the receiver, so the ColumnScope-only align call resolves
                // here.
                Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .fillMaxWidth()
            }
        )
    }

    @Composable
    private fun fingerprintTitle() {
        Text(
            text = stringResource(id = R.string.fingerprint_disable_title),
            modifier = Modifier.padding(end = 30.dp, bottom = 10.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    private fun cancelButton(onCancel: () -> Unit = {}) {
        // Tapping it runs onCancel; the fingerprint dialog passes its dismissal.
        Text(
            text = stringResource(id = R.string.cancel_caps),
            modifier = Modifier
                .clickable(onClick = onCancel)
                .padding(end = 30.dp, bottom = 10.dp),
            color = Color(0xFF428148),
            fontSize = 12.sp
        )
    }

    @Composable
    private fun signOutConfirmationText() {
        // In this object, the sign-out text is reached only through signOutConfirmationLambda.
        Text(text = stringResource(id = R.string.confirmSignOut))
    }
}
