package com.melvivex.mcommerce.opal.framework.price.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Utility to show prices in views.
 *
 */
public class ViewUtils {

	/**
	 * check given text is not empty and set to the price view.
	 * 
	 * @param productPrice
	 * @param priceView
	 */
	public static void setProductPriceView(String productPrice,
			TextView priceView) {
		// Empty or null text hides the view with GONE, so it takes no layout space.
		if (!TextUtils.isEmpty(productPrice)) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText(productPrice);
		} else {
			priceView.setVisibility(View.GONE);
		}
	}

}
