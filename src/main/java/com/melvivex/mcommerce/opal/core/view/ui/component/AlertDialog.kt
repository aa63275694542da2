/*
 * Shows a two-button alert dialog whose visibility is held in a remembered boolean state that only
 * showAlertDialog and its helpers see. The state starts from show. Either button runs its callback
 * and then sets the state to false, which removes the dialog on the next recomposition. Small
 * MutableState<Boolean> extensions read and write that flag. Helper functions wrap the buttons,
 * title and message as composable lambdas, which are handed to the Material AlertDialog.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties

@Composable
fun showAlertDialog(
    show: Boolean,
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
) {
    // remember keeps the first state across recompositions, so show is read only when this call
    // first enters composition, and later values of show neither reopen nor close the dialog.
    val isShowing = remember { mutableStateOf(show) }

    if (isShowing.isShowing()) {
        // These positional arguments turn off dismissal by back press and by tapping outside, so
        // the dialog normally closes only through one of its two buttons.
        val dialogProperties = DialogProperties(false, false)
        AlertDialog(
            onDismissRequest = { isShowing.dismissDialog() },
            confirmButton = positiveButton(
                onPositiveButtonClick,
                isShowing,
                positiveButtonText,
            ),
            dismissButton = negativeButton(
                onNegativeButtonClick,
                isShowing,
                negativeButtonText,
            ),
            title = title(title),
            text = message(message),
            properties = dialogProperties
        )
    }
}

private fun MutableState<Boolean>.isShowing(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setShowing(showing: Boolean) {
    this.value = showing
}

private fun MutableState<Boolean>.dismissDialog() {
    this.setShowing(false)
}

@Composable
private fun positiveButton(
    onPositiveButtonClick: () -> Unit,
    isShowing: MutableState<Boolean>,
    positiveButtonText: String
) = @Composable {
    // The flag is cleared after the callback returns, so the dialog hides whatever the callback
    // does, and negativeButton keeps the same order.
    TextButton(
        onClick = {
            onPositiveButtonClick()
            isShowing.setShowing(false)
        }
    ) {
        positiveButtonLabel(positiveButtonText)
    }
}

@Composable
private fun RowScope.positiveButtonLabel(positiveButtonText: String) {
    Text(positiveButtonText, color = Color.Black)
}


@Composable
private fun negativeButton(
    onNegativeButtonClick: () -> Unit,
    isShowing: MutableState<Boolean>,
    negativeButtonText: String,
) = @Composable {
    TextButton(
        onClick = {
            onNegativeButtonClick()
            isShowing.setShowing(false)
        }
    ) {
        negativeButtonLabel(negativeButtonText)
    }
}

@Composable
private fun RowScope.negativeButtonLabel(negativeButtonText: String) {
    Text(negativeButtonText, color = Color.Black)
}


@Composable
private fun title(text: String) = @Composable {
    Text(text)
}

@Composable
private fun message(text: String) = @Composable {
    Text(text)
}
