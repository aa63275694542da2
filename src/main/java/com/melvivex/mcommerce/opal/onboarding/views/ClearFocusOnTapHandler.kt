/*
 * Clears focus on any detected tap: ClearFocusOnTapHandler runs detectTapGestures inside the
 * pointer input scope and calls clearFocus on the focus manager it was built with.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ClearFocusOnTapHandler(private val focusManager: FocusManager) : PointerInputEventHandler {
        override suspend fun PointerInputScope.invoke() {
            detectTapGestures(
                onTap = { focusManager.clearFocus() }
            )
        }
    }
