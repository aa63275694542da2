package com.google.cloud.ai.chat.messenger.internal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The loading state of the chat screen: an indeterminate bar half the width, in the colours of
 * the chat SDK's own loading bar.
 */
@Composable
internal fun AgenticLoadingBar() {
  LinearProgressIndicator(
    modifier = Modifier.fillMaxWidth(0.5f),
    color = Color(4285887861L),
    trackColor = Color(4293125091L),
  )
}
