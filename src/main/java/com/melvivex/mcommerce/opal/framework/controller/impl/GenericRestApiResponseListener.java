/*
 * Callback pair for a REST result: success passes status, type, headers and body; failure passes
 * no headers.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import java.util.Map;

public interface GenericRestApiResponseListener {
	public void onSuccessResult(int httpStatuaCode, String type, Map<String, String> responseHeaders, String response);
	public void onFailureResult(int httpStatuaCode, String type, String failureResponse);

}
