package com.solvolia.nudetect.presentation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Calls onPaste when the text field's value grows by more than one character at once, as a paste
 * does (typing adds one character per change).
 */
fun Modifier.onTextFieldValuePasted(
    onPaste: () -> Unit,
    textFieldInitialInputState: State<String>
) = composed {
    val previous = remember { mutableStateOf(textFieldInitialInputState.value) }
    val current = textFieldInitialInputState.value
    LaunchedEffect(current) {
        if (current.length - previous.value.length > 1) {
            onPaste()
        }
        previous.value = current
    }
    this
}
