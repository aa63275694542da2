/*
 * Text view that sets the black-weight FontUtils typeface at the end of each of its three
 * constructors, so inflated, styled and code-built instances all end up with it.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamBlackTextView extends TextView {

	Typeface typeface;

	public GothamBlackTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamBlackTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamBlackTextView(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		// In a layout editor preview the FontUtils lookup is skipped and the default typeface
		// stays, because the preview runs without the app's normal runtime.
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BLACK);
			setTypeface(typeface);
		}

	}

}
