/*
 * Adds no behaviour of its own: each of its three constructors passes its arguments unchanged to
 * the matching SlidingMenuViewBase constructor.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingMenuMainContentView extends SlidingMenuViewBase {

	public SlidingMenuMainContentView(Context context) {
		super(context);
	}

	public SlidingMenuMainContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingMenuMainContentView(Context context, AttributeSet attrs,
			boolean above) {
		super(context, attrs, above);
	}

}
