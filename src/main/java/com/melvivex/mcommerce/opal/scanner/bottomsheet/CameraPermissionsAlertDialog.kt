/*
 * Builds a modal alert dialog. Its confirm button runs the manual-entry callback and its dismiss
 * button runs the settings callback, and the title, text and button labels come from AddressIcons.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import colors.AppColors

@Composable
fun CameraPermissionsAlertDialog(
    onNavigateToManualEnter: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // onDismissRequest does nothing, so a back press or an outside tap leaves the dialog open; it
    // closes only when the caller stops composing it.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = { onNavigateToManualEnter() }, content = AddressIcons.confirmButtonContent)
        },
        dismissButton = {
            TextButton(onClick = { onOpenSettings() }, content = AddressIcons.dismissButtonContent)
        },
        title = AddressIcons.titleContent,
        text = AddressIcons.textContent,
        backgroundColor = AppColors.dialogBackground()
    )
}
