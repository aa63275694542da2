/*
 * Draws the line_divider drawable as a vertical strip just right of each attached child. It runs
 * after the children are drawn, so the strip sits over their content, and its width is the
 * drawable's intrinsic height.
 */
package com.melvivex.mcommerce.opal.framework.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.melvivex.mcommerce.opal.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = ContextCompat.getDrawable(context,R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // These two values set the strip's vertical extent, from the parent's top padding down to
        // its height minus its bottom padding.
        int left = parent.getPaddingTop();
        int right = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getRight() + params.rightMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            // setBounds takes left, top, right, bottom in that order. The strip starts at the
            // child's right edge plus its margin, and it spans the padded height.
            mDivider.setBounds(top, left, bottom, right);
            mDivider.draw(c);
        }
    }
}
