/*
 * Button subclass that adds no behaviour beyond the three standard view constructors, and carries
 * a ButtonType enum listing the button kinds other code can refer to.
 */
package com.melvivex.mcommerce.opal.common.util.listRegistry;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class KButton extends Button {

	public enum ButtonType 
	{
		back,
		nativeBack,
		cancel,
		signIn,
		scan,
		search,
		badge,
		fixedWidth,
		image,
		searchBar,
		other
	}

	public KButton(Context context) {
		super(context);
	}

	public KButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public KButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
