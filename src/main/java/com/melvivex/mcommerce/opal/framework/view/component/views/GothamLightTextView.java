/*
 * Text view that sets the light-weight FontUtils typeface from each of its three constructors,
 * replacing whatever typeface the superclass took from XML attributes.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class GothamLightTextView extends TextView {

	Typeface typeface;

	public GothamLightTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	public GothamLightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public GothamLightTextView(Context context) {
		super(context);
		applyFont();
	}

	private void applyFont() {
		// A layout editor preview skips the lookup, so the view shows the default typeface there
		// and the field stays null.
		if (!isInEditMode()) {
			this.typeface = FontUtils.getTypeface(getContext(), FontUtils.GOTHAM_LIGHT);
			setTypeface(typeface);
		}

	}

}
