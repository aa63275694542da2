/*
 * Compose helpers: one decides whether dark colours apply from an optional colour mode, the other
 * remembers a launcher that opens an InternalUrlV2 in a Custom Tab.
 */
package com.raltetia.core.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.raltetia.core.models.ColorMode

@Composable
internal fun isSystemInDarkMode(mode: ColorMode?) =
    mode?.let {
        // A null mode, or any mode besides LIGHT and DARK, falls back to the system theme.
        when (it) {
            ColorMode.LIGHT -> false
            ColorMode.DARK -> true
            else -> isSystemInDarkTheme()
        }
    } ?: isSystemInDarkTheme()

@Composable
fun launcherForCustomTabActivityResult(): ManagedActivityResultLauncher<InternalUrlV2, Boolean> {
    // remember keeps one contract instance across recompositions, so the input it stores survives
    // until the result arrives.
    val activityResultContract = remember { InternalActivityResultContract() }
    return rememberLauncherForActivityResult(activityResultContract) { }
}
