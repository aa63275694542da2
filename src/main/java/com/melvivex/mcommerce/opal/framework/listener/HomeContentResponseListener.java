/*
 * Home content result: success passes the raw response string, failure passes nothing.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface HomeContentResponseListener {
	public void onSuccessResult(String response);
	public void onFailureResult();

}
