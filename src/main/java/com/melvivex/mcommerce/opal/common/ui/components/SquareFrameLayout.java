/*
 * A FrameLayout measured with its width spec passed for both dimensions, so an exact 300 px width
 * gives a 300 by 300 layout.
 */
package com.melvivex.mcommerce.opal.common.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {


    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only an EXACTLY width spec guarantees a square; under AT_MOST each side sizes to its
     * content, capped by the width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // use the width spec for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
