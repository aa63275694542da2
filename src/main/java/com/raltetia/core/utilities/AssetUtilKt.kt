/*
 * Locates files in a private widget subdirectory of filesDir and loads asset typefaces.
 */
@file:JvmName("AssetUtilKt")

package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import java.io.File

private const val ROKT_DIRECTORY = "rokt_widget"

fun Context.getFilePrivate(name: String): File =
    File(getRoktFilesDir(), name)

fun Context.getTypefaceFromAsset(path: String): Typeface =
    Typeface.createFromAsset(assets, path)

private fun Context.getRoktFilesDir(): File {
    val dirFile = File(filesDir, ROKT_DIRECTORY)
    // Runs on every lookup; an existing directory is left as is.
    dirFile.mkdir()
    return dirFile
}
