/*
 * Composable error view for the chat screen: a full-size, centred column holding a message, a
 * retry button and a dismiss text button, each button calling the lambda its caller passes.
 */
package com.google.cloud.ai.chat.messenger.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.cloud.ai.chat.messenger.R

/** Shown when the chat page could not load: a message, "try again" and "dismiss". */
@Composable
internal fun ChatErrorScreen(onRetryButtonClick: () -> Unit, onCloseButtonClick: () -> Unit) {
  // spacedBy with CenterVertically keeps 16dp gaps between the three items and centres them as a
  // group in the padded area.
  Column(
    modifier = Modifier.fillMaxSize().padding(24.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(text = stringResource(R.string.something_went_wrong))
    // Retry is the filled button and dismiss the lower-emphasis text button; their texts come from
    // the messenger's string resources.
    Button(onClick = onRetryButtonClick) { Text(text = stringResource(R.string.try_again)) }
    TextButton(onClick = onCloseButtonClick) { Text(text = stringResource(R.string.dismiss)) }
  }
}
