/*
 * Two composables: one draws a centered black circular spinner inside a caller-supplied box, the
 * other emits a transparent box of zero size.
 */
package progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Renders an invisible, zero-sized placeholder in place of the progress indicator.
@Composable
 fun hideProgressIndicator() {
    Box(
        modifier = Modifier
            .background(Color.Transparent)
            .alpha(0f)
            .height(0.dp)
            .width(0.dp)
    ) { }
}

/**
 * The caller's modifier sizes and places the box, and the spinner stays centered within it.
 */
@Composable
 fun showProgressIndicator(modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // A fresh Modifier keeps the spinner at 30dp whatever the outer modifier sets.
        CircularProgressIndicator(modifier = Modifier.size(30.dp), color = Color.Black)
    }
}
