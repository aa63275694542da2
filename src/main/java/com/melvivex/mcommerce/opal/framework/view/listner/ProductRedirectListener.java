/*
 * Single no-argument callback implementers supply for the single-result redirect case.
 */
package com.melvivex.mcommerce.opal.framework.view.listner;

public interface ProductRedirectListener {


	void onSingleResultRedirect();
}
