/*
 * Callbacks for product, price and error responses; implementers supply each reaction.
 */
package com.melvivex.mcommerce.opal.framework.view.listner;

public interface IProductDetailsResponseListener {

	void onProductResponse();

	void onPriceResponse();

	void onErrorResponse();
}
