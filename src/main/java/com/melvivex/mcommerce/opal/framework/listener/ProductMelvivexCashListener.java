/*
 * Product cash lookup outcome: success passes its VO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO;
import com.melvivex.mcommerce.opal.helper.error.Error;

public interface ProductMelvivexCashListener {
		void onProductMelvivexCashSuccess(ProductMelvivexCashVO response);
		void onProductMelvivexCashFailure(Error error);
}
