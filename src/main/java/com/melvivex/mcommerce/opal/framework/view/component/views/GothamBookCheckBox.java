/*
 * Checkbox that sets the book-weight FontUtils typeface on its label text when it is built, unless
 * it is being drawn in a layout editor preview.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamBookCheckBox extends CheckBox {

	Typeface typeface;

	public GothamBookCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamBookCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamBookCheckBox(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		if (!isInEditMode()) {
			// Fetched after the superclass has read its attributes, so it replaces any XML
			// typeface; it is stored in the field before it is set on the view.
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BOOK);
			setTypeface(typeface);
		}

	}

}
