/*
 * Text view that sets the medium-weight FontUtils typeface at the end of every constructor, so
 * both inflated and code-built instances render with it.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamMediumTextView extends TextView {

	Typeface typeface;

	public GothamMediumTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamMediumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamMediumTextView(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		// This runs after the superclass has applied its attributes, so it wins over any XML
		// typeface, except in a layout editor preview, where it is skipped.
		if (!isInEditMode()) {
			this.typeface = FontUtils
					.getTypeface(getContext(), FontUtils.GOTHAM_MEDIUM);
			setTypeface(typeface);
		}

	}

}
