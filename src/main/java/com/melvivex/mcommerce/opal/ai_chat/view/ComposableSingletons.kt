/*
 * Keeps two composable lambdas as object properties, so each one is created once and reused, and
 * each renders one string resource as Text inside a button row.
 */
package com.melvivex.mcommerce.opal.ai_chat.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R

// Button labels of the chat error screen
internal object ComposableSingletons {
    /**
     * Takes RowScope as receiver so it can be passed as a button's content.
     */
    val tryAgainButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.ai_chat_api_error_screen_try_again))
    }
    val dismissButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.ai_chat_api_error_screen_dismiss))
    }
}
