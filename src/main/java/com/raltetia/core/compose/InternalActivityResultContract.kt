/*
 * Builds a Custom Tabs intent for an InternalUrlV2 and calls its onClose when the tab returns,
 * whatever the result code.
 */
package com.raltetia.core.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent

internal class InternalActivityResultContract : ActivityResultContract<InternalUrlV2, Boolean>() {

    /**
     * createIntent sets this so that parseResult, which receives no input, can call its onClose.
     */
    private var input: InternalUrlV2? = null

    override fun createIntent(context: Context, input: InternalUrlV2): Intent {
        val intent = CustomTabsIntent.Builder().build().intent
        try {
            this@InternalActivityResultContract.input = input
            intent.setData(Uri.parse(input.url))
        } catch (exception: Exception) {
            // On failure, onError receives the exception and the intent is still returned, without
            // data.
            input.onError(exception)
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        input?.onClose?.invoke()
        return true
    }
}
