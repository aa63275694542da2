package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Result of a server cart sync: success once the local bag matches the server cart, failure with
 * the error (which may be null).
 */
public interface CartListener {
	void onCartSuccessful();

	void onCartFailure(Error error);
}
