/*
 * Shares one composable lambda that draws a black circular progress spinner centred in a
 * transparent 100 dp square.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ProgressDialogSingletons {
    /**
     * Initialised once with the object, so every caller gets the same lambda instance.
     */
    val lambda = @Composable {
        Box(modifier = Modifier
            .size(100.dp)
            .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color.Black)
        }
    }
}
