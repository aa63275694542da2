/*
 * Editable text field that sets the book-weight FontUtils typeface on its input and hint text once
 * each constructor has run the superclass setup.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamEditText extends EditText {

	Typeface typeface;

	public GothamEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamEditText(Context context) {
		super(context);
		applyFont();
	}

	/**
	 * Called last in every constructor, so it overrides any typeface the superclass took from
	 * attributes; in a layout editor preview nothing is set.
	 */
	private void applyFont() {
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BOOK);
			setTypeface(typeface);
		}

	}

}
