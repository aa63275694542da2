/*
 * Context and String helpers: find the hosting activity, make a name unique with a nanosecond
 * suffix, and open a URL through a view intent.
 */
@file:JvmName("ExtensionsKt")

package com.raltetia.core.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Unwraps ContextWrapper layers recursively and returns null if the chain ends without an
 * Activity.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun String.getTimeStampedViewName(): String = "${this}_${System.nanoTime()}"

@SuppressLint("QueryPermissionsNeeded")
fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (Throwable) -> Unit
) {
    try {
        ContextCompat.startActivity(
            this,
            Intent("android.intent.action.VIEW", Uri.parse(url)),
            null
        )
        // Skipped when startActivity throws.
        successCallback?.invoke()
    } catch (ex: Exception) {
        errorCallback(ex)
    }
}
