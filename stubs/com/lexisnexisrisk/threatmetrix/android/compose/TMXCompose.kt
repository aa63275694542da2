// Stand-in for the ThreatMetrix SDK's Jetpack Compose support (TMXPage, TMXTextField, Modifier.tmxTextField; not served by any registry here): the watched
// fields' edits are kept as typing behaviour (field, time, lengths; never the text) for the profile's LandaLio data (TMXProfilingHandle.sendLandaLioData).
package com.lexisnexisrisk.threatmetrix.android.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.app.ComponentActivity

/** Marks [content] as the page [name]; the stand-in only shows the content. */
@Composable
fun TMXPage(name: String, content: @Composable () -> Unit) {
    content()
}

/** Modifier that would tie the field [id] to profiling; the stand-in leaves the modifier as is. */
fun Modifier.tmxTextField(id: String, shouldHash: Boolean, activity: ComponentActivity?): Modifier = this

object TMXTextField {
    /** A field counts as sensitive when the caller says so or its keyboard is for passwords or numbers. */
    @JvmStatic
    fun determineSensitivity(id: String, defaultSensitive: Boolean, keyboardOptions: KeyboardOptions): Boolean =
        defaultSensitive ||
            keyboardOptions.keyboardType == KeyboardType.Password ||
            keyboardOptions.keyboardType == KeyboardType.NumberPassword

    /** Receives each edit of the field [id]: its typing behaviour (lengths, not the text) goes with the profile's LandaLio data. */
    @JvmStatic
    fun onValueChange(id: String, previous: String, current: String, shouldHash: Boolean, activity: ComponentActivity?) {
        com.lexisnexisrisk.threatmetrix.TMXProfiling.recordTyping(id, previous.length, current.length)
    }
}
