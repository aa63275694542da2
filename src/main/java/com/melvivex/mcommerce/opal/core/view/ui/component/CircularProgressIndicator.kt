/*
 * Shows a 30 dp indeterminate spinner in the primary color, centered in a full-width box padded by
 * Dimens.loaderPadding().
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors

@Composable
fun ShowCircularProgressIndicator() {
    // fillMaxWidth with Alignment.Center centers the spinner across the parent's width, and the
    // height wraps the padded spinner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.loaderPadding()),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(30.dp),
            color = AppColors.primary()
        )
    }
}
