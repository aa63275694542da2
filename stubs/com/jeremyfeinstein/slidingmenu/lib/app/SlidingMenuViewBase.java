// Stand-in for the SlidingMenu library's base content view (JitPack-era, not served by any registry here): a plain container; "above" tells whether it is the content above the menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingMenuViewBase extends FrameLayout {
    private final boolean above;

    public SlidingMenuViewBase(Context context) { this(context, null); }

    public SlidingMenuViewBase(Context context, AttributeSet attrs) { this(context, attrs, true); }

    public SlidingMenuViewBase(Context context, AttributeSet attrs, boolean above) {
        super(context, attrs);
        this.above = above;
    }

    /** Whether this view lies above the menu. */
    public boolean isAbove() { return above; }
}
