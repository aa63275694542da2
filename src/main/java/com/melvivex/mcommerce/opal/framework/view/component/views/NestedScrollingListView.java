/*
 * Lets a ListView take part in nested scrolling by sending each NestedScrollingChild call to one
 * NestedScrollingChildHelper. The helper finds a cooperating parent and passes scroll and fling
 * distances to it. Every constructor turns nested scrolling on, so the list reports to its parent
 * from the start.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * Overrides ListView to implement NestedScrollingChild.
 */
public class NestedScrollingListView extends ListView implements NestedScrollingChild {
    /**
     * Created after the ListView constructor returns and before initNestedScrolling runs, so the
     * enable call reaches it; it tracks the active nested-scrolling parent.
     */
    private final NestedScrollingChildHelper scrollingChildHelper = new NestedScrollingChildHelper(this);

    public NestedScrollingListView(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedScrollingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        // Goes through the override below to the helper, not to ListView's own flag.
        this.setNestedScrollingEnabled(true);
    }

    // **** NestedScrollingChild implementation ****

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // True when the parent consumed the fling.
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Lets the parent take the fling before the list does; true means it took it.
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent may consume part of dx and dy first; consumed and offsetInWindow are filled
        // in, and true means it took some.
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Passes on the distance the list could not scroll itself.
        return scrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // True if a parent accepted the scroll on the given axes; this has to come before the
        // dispatch calls.
        return scrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        // Ends the current nested scroll with the parent.
        scrollingChildHelper.stopNestedScroll();
    }

}
