/*
 * An AppBarLayout behavior that makes fling direction follow the last nested pre-scroll. Upward
 * flings on a RecyclerView are also marked as consumed only once the list has moved past its first
 * few items. onNestedPreScroll records the direction, which onNestedFling then reads, so the
 * pre-scroll must come first.
 */
package com.melvivex.mcommerce.opal.framework.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarFlingBehavior extends AppBarLayout.Behavior {
    /**
     * Set on each nested pre-scroll; true only when dy was positive, and false for a dy of zero.
     */
    private boolean scrollingDown;

    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // The sign of velocityY is forced to match the last scroll direction: for example, +800
        // after an upward scroll becomes -800.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // Adapter position of the first attached child; if it is 5, consumed becomes true, and
            // if it is 2, consumed becomes false.
            int childAdapterPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = (childAdapterPosition > 3);
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        // Recorded after the base behavior runs, so the next fling reads this direction.
        scrollingDown = dy > 0;
    }
}
