/*
 * Passes WebView file-picker requests to an optional caller lambda, handing over the platform's
 * result callback and picker parameters unchanged.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class SocialFeedChromeClient(
    private val fileChooser: ((ValueCallback<*>, WebChromeClient.FileChooserParams) -> Unit)?
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        if (filePathCallback != null && fileChooserParams != null) {
            fileChooser?.invoke(filePathCallback, fileChooserParams)
        }
        // Returning true tells the WebView that the request is being handled and that the callback
        // will be answered.
        return true
    }
}
