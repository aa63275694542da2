package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Reserves the action bar's fixed height of 56 dp; Kotlin callers call it as a composable. */
@Composable
fun SingleActionBarSpacer() {
    Spacer(Modifier.height(56.dp))
}
