package com.solvolia.nudetect

import androidx.compose.runtime.State

/**
 * State of one composable that registerListeners watches: the component id (also used as its
 * test tag; cleared when invalid) and, for text fields, the state holding the field's text.
 * registerListeners works on a copy, so the caller's instance keeps the id it was given.
 */
data class UIComponentState(
    var id: String? = null,
    val textFieldInitialInputState: State<String>? = null
)
