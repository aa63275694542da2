/*
 * Shows the error screen with its retry and close actions wired to the fragment. Closing emits a
 * commerce_agent_closed event on the settings' flow when settings exist, then performs a back
 * press. Retrying shows the loading state, reloads the web view and starts a fresh timeout
 * watcher.
 */
package com.google.cloud.ai.chat.messenger.internal

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ErrorScreenContent(private val fragment: ChatFragment) {

    @Composable
    fun showErrorContent() {
        ChatErrorScreen(
            onRetryButtonClick = {
                retryLoading(fragment)
            },
            onCloseButtonClick = {
                closeAgent(fragment)
            }
        )
    }

    companion object {
        internal fun closeAgent(fragment: ChatFragment) {
            fragment.commerceSettings?.let { settings ->
                ButtonActions.createEvent("commerce_agent_closed", "")?.let { event ->
                    SettingsRegistry.getFlow(settings.settingsId).tryEmit(event)
                }
            }
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        internal fun retryLoading(fragment: ChatFragment) {
            fragment.showLoadingState()
            fragment.webView.reload()
            // The watcher launched here shows the error state again once the timeout passes; it is
            // kept in loadJob so that it can be cancelled.
            fragment.loadJob =
                fragment.lifecycleScope.launch {
                    LoadingTimeoutWatcher(fragment).run()
                }
        }
    }
}
