/*
 * List view that only adds a public refresh call for forcing a new measure and redraw; its
 * constructors just pass through to ListView.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrappedListView  extends ListView{

	public WrappedListView(Context context) {
		super(context);
	}
	/**
	 * requestLayout schedules a new measure and layout pass, and invalidate schedules a redraw of
	 * the current frame.
	 */
	public void refresh(){
		requestLayout();
		invalidate();
	}

	public WrappedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrappedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
