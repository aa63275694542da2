package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the view's next layout pass has run; returns at once when no layout is pending.
 * The capture scrollers call it after scrolling, so that they read the scrolled positions.
 */
internal suspend fun View.awaitLayout() {
    if (!isLayoutRequested) return
    suspendCancellableCoroutine { continuation ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
            ) {
                v.removeOnLayoutChangeListener(this)
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        addOnLayoutChangeListener(listener)
        continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
    }
}

/** [View.awaitLayout] for callers that pass the view. */
@JvmName("awaitLayoutOf")
internal suspend fun awaitLayout(view: View) = view.awaitLayout()
