package com.google.cloud.ai.chat.messenger.internal

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.cloud.ai.chat.messenger.UriClickedEvent
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings

/**
 * The commerce chat page's navigation: a link away from the chat page is not followed in the chat
 * but handed to the app as a [UriClickedEvent]; a chat page that fails to load shows the error
 * screen.
 */
internal class ChatWebViewClient(
  private val fragment: ChatFragment,
  private val settings: CommerceAgentSettings,
) : WebViewClient() {

  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    val target: Uri = request.url
    val page = view.url?.let { Uri.parse(it) }
    if (page != null && target.scheme == page.scheme && target.host == page.host && target.path == page.path) {
      return false
    }
    SettingsRegistry.getFlow(settings.settingsId).tryEmit(UriClickedEvent(target.toString()))
    return true
  }

  override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
    if (request.isForMainFrame) fragment.showErrorState()
  }
}
