// Stand-in for compose-material-dialogs' core (MaterialDialog, its state and buttons; not served by any registry here): a plain Compose dialog.
package com.vanpra.composematerialdialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** Whether the dialog is showing; show() and hide() switch it. */
class MaterialDialogState(initialValue: Boolean = false) {
    private val visible: MutableState<Boolean> = mutableStateOf(initialValue)
    val showing: Boolean get() = visible.value
    fun show() { visible.value = true }
    fun hide() { visible.value = false }
}

@Composable
fun rememberMaterialDialogState(initialValue: Boolean = false): MaterialDialogState =
    remember { MaterialDialogState(initialValue) }

/** Receiver of the dialog's content; the pickers add to it. */
class MaterialDialogScope(val dialogState: MaterialDialogState) {
    /** Runs when the positive button is pressed, before its own onClick. */
    internal var onPositive: () -> Unit = {}

    fun setPositiveAction(action: () -> Unit) { onPositive = action }
}

/** Receiver of the dialog's button row. */
class MaterialDialogButtons(private val scope: MaterialDialogScope) {
    @Composable
    fun positiveButton(text: String, onClick: () -> Unit = {}) {
        TextButton(onClick = { scope.onPositive(); onClick() }) { Text(text) }
    }

    @Composable
    fun negativeButton(text: String, onClick: () -> Unit = {}) {
        TextButton(onClick = onClick) { Text(text) }
    }
}

/** Shows [content] and the [buttons] row in a dialog while [dialogState] is showing. */
@Composable
fun MaterialDialog(
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    buttons: @Composable MaterialDialogButtons.() -> Unit = {},
    content: @Composable MaterialDialogScope.() -> Unit
) {
    if (!dialogState.showing) return
    val scope = remember(dialogState) { MaterialDialogScope(dialogState) }
    Dialog(onDismissRequest = { dialogState.hide() }) {
        Surface {
            Column(modifier = Modifier.padding(16.dp)) {
                scope.content()
                Row { MaterialDialogButtons(scope).buttons() }
            }
        }
    }
}
