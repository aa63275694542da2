/*
 * Text view whose three constructors each finish by calling applyFont, so the bold FontUtils
 * typeface is set however the view is created.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamBoldTextView extends TextView {

	Typeface typeface;

	public GothamBoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamBoldTextView(Context context) {
		super(context);
		applyFont();
	}

	/**
	 * Running after super means this overrides any typeface or text style the superclass read from
	 * attributes; the preview check keeps it out of layout editor previews.
	 */
	private void applyFont() {
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BOLD);
			setTypeface(typeface);
		}

	}

}
