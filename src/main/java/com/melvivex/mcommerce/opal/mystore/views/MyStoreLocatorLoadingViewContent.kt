/*
 * Shows a centered progress spinner in the app's primary color while the store locator is loading,
 * as a single stateless composable with no inputs.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import colors.AppColors

@Composable
fun MyStoreLocatorLoadingViewContent() {
    // The column fills all available space and centers its child on both axes, so the spinner sits
    // in the middle of whatever contains it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = AppColors.primary()
        )
    }
}
