package com.raltetia.roktux.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the url in an outside app (the browser). A url no app can open reports to onError; the
 * return to the app is reported through onClose by whoever watches the lifecycle.
 */
internal fun openUrl(
    context: Context,
    url: String,
    id: String,
    onClose: (String) -> Unit,
    onError: (Throwable) -> Unit,
) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        onError(e)
    }
}
