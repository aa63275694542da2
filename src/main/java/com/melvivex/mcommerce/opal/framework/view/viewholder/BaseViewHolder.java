package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.view.View;

/**
 * Base of the product tile holders (ProductDisplayViewHolder and its PMP, recommendation and
 * visual-navigation subclasses); the PMP adapter holds them as PMPBaseItemViewHolder.
 */
public abstract class BaseViewHolder extends PMPBaseItemViewHolder {

	public BaseViewHolder(View itemView) {
		super(itemView);
	}
}
