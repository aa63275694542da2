package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * A no-op handler for pointer input events
 */
private val NoOpPointerHandler: PointerInputEventHandler = PointerInputEventHandler { }
