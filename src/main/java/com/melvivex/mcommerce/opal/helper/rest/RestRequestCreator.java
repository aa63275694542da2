package com.melvivex.mcommerce.opal.helper.rest;

/**
 * Placeholder for building rest requests.
 */
public class RestRequestCreator {

	/**
	 * Currently does nothing.
	 */
	public void createRestRequest(String url, String requestParamTypeValue, String requestObject,
			int requestRetryCountValue, int timeout) {

	}
}
