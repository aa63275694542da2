package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * Shows the progress dialog that ProgressDialogKt holds in compiled form, so Kotlin screens can
 * call it as a composable.
 */
@Composable
fun ShowProgressDialog() {
    ProgressDialogKt.ShowProgressDialog(currentComposer, 0)
}
