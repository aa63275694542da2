/*
 * Callbacks tied to an InstoreDiscountView, one when its animation finishes and one to add its
 * discount; both pass the view itself.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.view.component.views.InstoreDiscountView;

public interface InStoreAddDiscountActionListener {
		public void onAnimationFinished(InstoreDiscountView instoreDiscountView);
		public void addDiscount(InstoreDiscountView instoreDiscountView);
}
