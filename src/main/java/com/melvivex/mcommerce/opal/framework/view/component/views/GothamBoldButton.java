/*
 * Button that sets the bold FontUtils typeface right after the superclass constructor runs, so it
 * replaces any typeface the superclass took from XML attributes or a style.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamBoldButton extends Button {

	/**
	 * Set only by applyFont, so it stays null when the view is shown in a layout editor preview.
	 */
	Typeface typeface;

	public GothamBoldButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamBoldButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamBoldButton(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BOLD);
			setTypeface(typeface);
		}

	}

}
