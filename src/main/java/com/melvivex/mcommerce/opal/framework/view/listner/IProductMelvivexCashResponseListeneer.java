/*
 * Single no-argument callback an implementer supplies for the product cash response.
 */
package com.melvivex.mcommerce.opal.framework.view.listner;

public interface IProductMelvivexCashResponseListeneer {

	public void onProductMelvivexCashResponse();

}
