package app.scroll;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.google.common.base.Preconditions;

/**
 * This helper api, {@link #scrollToView(ScrollView, View)}, ensures the given view to be
 * programmatically scrolled to the visible area on screen.
 * <p/>
 * The {@link ScrollView} could be the immediate parent of the given view or any ancestor of it.
 */
public abstract class ScrollHelper {
    static void accumulateOffset(final ViewGroup root, final ViewParent viewGroup, final View view, final Point offset) {
        accumulateOffsetRecursive(root, viewGroup, view, offset);
    }

    /**
     * Adds each view's left/top to its parent's, walking up until the parent is root, so the
     * result is the view's position inside root's content. Every ancestor up to root must be a
     * ViewGroup. Example: a view at top 30 inside a layout at top 200 gives y = 230.
     */
    private static void accumulateOffsetRecursive(final ViewGroup root, final ViewParent vp, final View v, final Point offset) {
        final ViewGroup g = (ViewGroup) vp;
        offset.x += v.getLeft();
        offset.y += v.getTop();
        final boolean reachedRoot = g.equals(root);
        if (reachedRoot) {
            return;
        }
        accumulateOffsetRecursive(root, g.getParent(), g, offset);
    }

    public static void scrollToView(final ScrollView scrollView, final View childView) {
        Preconditions.checkNotNull(scrollView);
        Preconditions.checkNotNull(childView);
        // Runs on the UI thread after the current message, so the offsets and heights are read
        // from the layout in place at that time.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Point p = new Point();
                accumulateOffset(scrollView, childView.getParent(), childView, p);
                // Keep a ninth of the visible height above the view
                int offsetY = scrollView.getHeight() / 9;
                // Example: height 900 gives offset 100. A view at y 80 gives max(0, -20) = 0, so
                // the scroll target is never negative.
                int scrollY = Math.max(0, p.y - offsetY);
                scrollView.smoothScrollTo(0, scrollY);
            }
        });
    }
}
