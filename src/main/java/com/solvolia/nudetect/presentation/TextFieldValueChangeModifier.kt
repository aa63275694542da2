/*
 * Adds a Compose modifier that launches a TextFieldValueEffect whenever the observed State holds a
 * value different from the first one seen for that State instance. The effect is keyed on the
 * text, so each new value restarts it. The receiver is returned unchanged.
 */
package com.solvolia.nudetect.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
fun Modifier.onTextFieldValueChange(
    onValueChange: (String?) -> Unit,
    textFieldInitialInputState: State<String>?
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "onTextFieldValueChange"
        properties["onValueChange"] = onValueChange
        properties["textFieldInitialInputState"] = textFieldInitialInputState
    }
) {
    // The value is captured once per State object, so later checks compare against that first
    // value rather than the previous one; passing a new State object resets it.
    val currentState = remember(textFieldInitialInputState) {
        textFieldInitialInputState?.value
    }
    if (currentState != textFieldInitialInputState?.value) {
        val textState = textFieldInitialInputState?.value
        val effect = remember(onValueChange, textFieldInitialInputState) {
            TextFieldValueEffect(onValueChange, textFieldInitialInputState, null)
        }
        LaunchedEffect(textState, effect as suspend CoroutineScope.() -> Unit)
    }
    this
}
