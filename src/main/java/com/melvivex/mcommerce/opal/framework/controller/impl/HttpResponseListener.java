package com.melvivex.mcommerce.opal.framework.controller.impl;

import java.util.Map;

/**
 * Answer of an HttpApiClient call. actionName is the HTTP method of the call ("GET", "POST",
 * "PUT", "DELETE"), so a listener with several calls open can tell them apart.
 */
public interface HttpResponseListener {

    void onSuccessResult(int statusCode, String body, Map<String, String> headers, String actionName);

    void onFailureResult(int statusCode, String message, String actionName);
}
