/*
 * Implements a pointer-input handler that listens for tap gestures inside its pointer scope and
 * clears focus from whatever element holds it. The tap position is passed along but never read.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Clears the current focus whenever the user taps the surface.
internal class FocusClearTapHandler(private val focusManager: FocusManager) : PointerInputEventHandler {

    private fun clearFocusOnTap(manager: FocusManager, offset: Offset) {
        manager.clearFocus()
    }

    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps handling gestures until the pointer-input coroutine is
        // cancelled, so one invoke serves every tap.
        detectTapGestures(
            onTap = { offset: Offset -> clearFocusOnTap(focusManager, offset) },
        )
    }
}
