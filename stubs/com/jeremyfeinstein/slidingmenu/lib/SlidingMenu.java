// Stand-in for the SlidingMenu library's SlidingMenu (JitPack-era, not served by any registry here): a plain container; no member of it is called.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public SlidingMenu(Context context) { super(context); }

    public SlidingMenu(Context context, AttributeSet attrs) { super(context, attrs); }
}
