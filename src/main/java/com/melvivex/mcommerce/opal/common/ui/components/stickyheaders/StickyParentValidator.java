/*
 * Throws IllegalArgumentException unless the view's parent is a RelativeLayout or
 * CoordinatorLayout; a null parent also throws, since instanceof is false for null.
 */
package com.melvivex.mcommerce.opal.common.ui.components.stickyheaders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

abstract class StickyParentValidator {

    static void validateParent(View view) {
        View parent = (View) view.getParent();
        if (!(parent instanceof RelativeLayout) && !(parent instanceof CoordinatorLayout)) {
            throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
        }
    }
}
