/*
 * Text view that applies the book-weight FontUtils typeface from each constructor, after the
 * superclass has handled the XML attributes and style.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamBookTextView extends TextView {

	/**
	 * Holds the typeface last set by applyFont; it is null if the view was built in a layout
	 * editor preview.
	 */
	Typeface typeface;

	public GothamBookTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamBookTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamBookTextView(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BOOK);
			setTypeface(typeface);
		}

	}

}
