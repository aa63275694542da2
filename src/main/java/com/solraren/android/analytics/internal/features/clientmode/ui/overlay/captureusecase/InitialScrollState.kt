package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.graphics.Point
import android.view.View
import java.lang.ref.WeakReference

/** Where a captured view was scrolled to before the capture began. */
internal sealed class InitialScrollState {
    /** A scroll view and its scroll position; held weakly so a closed screen is not kept. */
    class ScrollViewState(
        val viewRef: WeakReference<View>,
        val scrollPosition: Point,
    ) : InitialScrollState()
}
