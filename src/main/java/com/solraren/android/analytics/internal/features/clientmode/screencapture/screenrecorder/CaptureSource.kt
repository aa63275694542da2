package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder

import android.view.View
import java.lang.ref.WeakReference

/**
 * The scrolling view a client-mode capture pages through, by the way it scrolls. The view is held
 * weakly; [view] fails once it is gone.
 */
internal sealed class CaptureSource(private val viewRef: WeakReference<View>) {
    fun view(): View = viewRef.get() ?: throw IllegalStateException("Captured view is gone")

    class HorizontalScroll(view: View) : CaptureSource(WeakReference(view))

    class VerticalScroll(view: View) : CaptureSource(WeakReference(view))

    class ListScroll(view: View) : CaptureSource(WeakReference(view))
}
