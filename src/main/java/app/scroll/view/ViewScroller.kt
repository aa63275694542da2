/*
 * Adapts an Android View to the vertical scroller base: scroll calls move the view and then
 * capture it, and prepareScroll stores the view's padded on-screen content bounds, clipped to the
 * display, in the inherited scrollRect.
 */
package app.scroll.view

import android.util.DisplayMetrics
import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.CaptureUseCase
import com.solraren.android.core.communication.analytics.model.VerticalScrollBaseUiNodeScroller

internal class ViewScroller(
    private val view: View
) : VerticalScrollBaseUiNodeScroller() {

    override fun getStartOffset(): Int {
        return view.scrollX
    }

    override fun getTotalSize(): Int {
        return view.scrollY
    }

    override suspend fun scrollTo(
        x: Int,
        y: Int
    ) {
        // Each move is followed by a capture rooted at this view, so the capture shows the new
        // position.
        view.scrollTo(x, y)
        CaptureUseCase.capture(rootView = view)
    }

    override suspend fun scrollBy(
        x: Int,
        y: Int
    ) {
        view.scrollBy(x, y)
        CaptureUseCase.capture(rootView = view)
    }

    /**
     * Fills [getScrollRect] with the bounds where the current view can scroll.
     **/
    override fun prepareScroll() {
        // getLocationOnScreen writes the view's screen x and y into the array, and padding is then
        // added to get the content edges.
        val start = IntArray(2).also(view::getLocationOnScreen)
        val left = start[0] + view.paddingLeft
        val top = start[1] + view.paddingTop
        val right = start[0] + view.width - view.paddingRight
        val bottom = start[1] + view.height - view.paddingBottom

        val displayMetrics: DisplayMetrics = view.resources.displayMetrics
        val screenHeight: Int = displayMetrics.heightPixels
        val screenWidth: Int = displayMetrics.widthPixels

        // For a view at screen x -50 with width 200 and no padding, left clamps to 0 and right
        // stays 150.
        val boundLeft = left.coerceIn(0, screenWidth)
        val boundTop = top.coerceIn(0, screenHeight)

        val boundRight = right.coerceIn(0, screenWidth)
        val boundBottom = bottom.coerceIn(0, screenHeight)

        // A view fully off one edge clamps both sides to the same value, so the rect is emptied
        // instead of inverted.
        if (boundRight <= boundLeft || boundBottom <= boundTop) {
            scrollRect.setEmpty()
        } else {
            scrollRect.set(
                /* left = */ boundLeft,
                /* top = */ boundTop,
                /* right = */ boundRight,
                /* bottom = */ boundBottom
            )
        }
    }
}
