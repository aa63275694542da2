package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Captures a view as it shows after a scroll step (app.scroll.view.ViewScroller calls it after
 * each scrollTo / scrollBy).
 */
internal object CaptureUseCase {
    /**
     * Waits for the layout pass that follows the scroll, then draws [rootView] into a new bitmap
     * of its size; null when the view has no size.
     */
    suspend fun capture(rootView: View): Bitmap? {
        awaitLayout(rootView)
        if (rootView.width <= 0 || rootView.height <= 0) return null
        val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The view draws itself at its scroll position, so the canvas is moved back by it.
        canvas.translate(-rootView.scrollX.toFloat(), -rootView.scrollY.toFloat())
        rootView.draw(canvas)
        return bitmap
    }
}
