package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import java.util.concurrent.atomic.AtomicBoolean

/** State shared by the steps of one capture; [isCancelled] is set when the user cancels it. */
internal class CaptureState {
    val isCancelled: AtomicBoolean = AtomicBoolean(false)
}
