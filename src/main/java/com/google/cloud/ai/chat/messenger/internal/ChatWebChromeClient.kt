package com.google.cloud.ai.chat.messenger.internal

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.cloud.ai.chat.messenger.R

/**
 * The chat page's chrome: its file picker opens the system chooser through the fragment (the
 * result comes back in ChatFragment.onFileChooserResult), and its console messages go to the log
 * at their level.
 */
internal class ChatWebChromeClient(private val fragment: ChatFragment) : WebChromeClient() {

  override fun onShowFileChooser(
    webView: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: FileChooserParams?,
  ): Boolean {
    // A chooser still open gets nothing, so the page can ask again.
    fragment.filePathCallback?.onReceiveValue(null)
    fragment.filePathCallback = filePathCallback
    fragment.cameraImageUri = null
    val pick = fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
    return try {
      fragment.fileChooserLauncher.launch(
        Intent.createChooser(pick, fragment.getString(R.string.select_source))
      )
      true
    } catch (e: Exception) {
      fragment.filePathCallback = null
      false
    }
  }

  override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
    val text = "${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})"
    when (ConsoleMessageLevelMap.`$SwitchMap$android$webkit$ConsoleMessage$MessageLevel`[consoleMessage.messageLevel().ordinal]) {
      1 -> Log.e(TAG, text)
      2 -> Log.w(TAG, text)
      else -> if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, text)
    }
    return true
  }

  private companion object {
    const val TAG = "ChatWebConsole"
  }
}
