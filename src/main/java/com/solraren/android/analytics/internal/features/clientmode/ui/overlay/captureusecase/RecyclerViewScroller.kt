package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class RecyclerViewScroller {

    /**
     * Holds the view weakly so a saved state does not keep a detached RecyclerView in memory;
     * savedState may be null.
     */
    class RecyclerViewState(
        val recyclerViewRef: WeakReference<RecyclerView>,
        val savedState: Parcelable?,
    )

    /**
     * Scrolls the given [RecyclerView] by [dy] pixels vertically, then waits for layout to settle
     * and optionally introduces an extra delay before resuming.
     *
     * @param view the [RecyclerView] to scroll
     * @param dy the vertical scroll distance in pixels
     * @param captureDelay delay in milliseconds between scroll steps. A value of 0 disables the delay.
     */
    suspend fun scrollByAndDelay(
        view: RecyclerView,
        dy: Int,
        captureDelay: Int,
    ) {
        view.scrollBy(0, dy)
        /**
         * Forces a layout pass after the scroll so awaitLayout waits for the scrolled positions.
         */
        view.requestLayout()
        awaitLayout(view)
        /**
         * A negative delay is treated like 0 and skips the wait.
         */
        if (captureDelay > 0) delay(captureDelay.milliseconds)
    }

    /**
     * Scrolls the given [RecyclerView] to the top (position 0), then waits for layout to settle
     * and optionally introduces an extra delay before resuming.
     *
     * @param view the [RecyclerView] to scroll
     * @param captureDelay delay in milliseconds between scroll steps. A value of 0 disables the delay.
     */
    suspend fun scrollToStartAndDelay(
        view: RecyclerView,
        captureDelay: Int,
    ) {
        view.scrollToPosition(0)
        awaitLayout(view)
        if (captureDelay > 0) delay(captureDelay.milliseconds)
    }
}
