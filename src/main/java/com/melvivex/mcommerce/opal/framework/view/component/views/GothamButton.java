/*
 * Button that, despite its plain name, sets the book-weight FontUtils typeface rather than a bold
 * one, doing so at the end of every constructor.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamButton extends Button {

	Typeface typeface;

	public GothamButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamButton(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		// Layout editor previews skip this, so they render the button with the platform's default
		// typeface.
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_BOOK);
			setTypeface(typeface);
		}

	}

}
