/*
 * Keeps a lock-guarded map from each view to its callback bundle. Removing a view takes out its
 * global-layout and pre-draw listeners and its window's touch interceptor. Reads copy the map
 * under the lock, then filter and sort the copy outside it.
 */
package norlavo.multiwindow

import android.view.View
import android.view.ViewStub
import curtains.touchEventInterceptors
import curtains.phoneWindow

internal class ViewWindowRegistry {

    private val viewCallbacks = mutableMapOf<View, WindowCallbacks>()

    fun removeAll() {
        synchronized(viewCallbacks) {
            // removeView takes the same lock again, which is allowed because synchronized is
            // reentrant; each pass removes the first key until the map is empty.
            while (viewCallbacks.isNotEmpty()) {
                viewCallbacks.keys.firstOrNull()?.let { removeView(it) }
            }
        }
    }

    fun removeView(view: View) {
        synchronized(viewCallbacks) {
            viewCallbacks
                .remove(view)
                ?.run {
                    // Calling .value builds the listener if it was never built; otherwise it
                    // returns the same instance, so the registered listener is the one removed.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener.value)
                    view.viewTreeObserver.removeOnPreDrawListener(preDrawListener.value)
                    view.phoneWindow?.apply {
                        touchEventInterceptors.remove(windowsListener.value)
                    }
                }
        }
    }

    fun getSortedVisibleViews(): List<View> {
        // Filtering reads view state from the copy, so other threads can edit the map meanwhile.
        return synchronized(viewCallbacks) { viewCallbacks.toMap() }
            .filter { (view, _) ->
                view.isAttachedToWindow &&
                    view.visibility == View.VISIBLE &&
                    view.width > 0 &&
                    view.height > 0 &&
                    view.alpha >= 0.001 &&
                    view !is ViewStub
            }
            .keys
            .sortedWith(ViewZComparator())
    }

    private class ViewZComparator : Comparator<View> {
        /**
         * Sorts by ascending z, so the topmost view comes last. The sort is stable, so views with
         * equal z keep their insertion order.
         */
        override fun compare(view1: View, view2: View): Int {
            return view1
                .z
                .compareTo(view2.z)
        }
    }
}
