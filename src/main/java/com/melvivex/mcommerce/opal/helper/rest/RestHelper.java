/*
 * Builds a RestRequest from the caller's arguments so it can be started with performTask and
 * marked cancelled with cancel. Null retry policies become an empty list, which the executor
 * treats as no retries. The constructors differ in whether a response class, policies or response
 * headers are requested.
 */
package com.melvivex.mcommerce.opal.helper.rest;

import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class RestHelper {
    private static final String TAG = "RestHelper";
    private final RestRequest requestObject;

    /**
     * No response class, so the executor returns raw text through onSuccess.
     */
    public RestHelper(IRestListener listener, Method method, String url, String reqParam, WeakHashMap<String, String> header) {
        this(listener, method, url, reqParam, header, null, null);
    }

    /**
     * Also no response class; the flag makes plain-text success arrive through
     * onSuccessWithHeaders.
     */
    public RestHelper(IRestListener listener, Method method, String url, String reqParam, WeakHashMap<String, String> header, boolean needResponseHeader) {
        this(listener, method, url, reqParam, header, null, null, needResponseHeader);
    }

    public RestHelper(IRestListener listener, Method method, String url, String reqParam,
                      WeakHashMap<String, String> header, Class<? extends RestResponse> responseClass,
                      List<RestRetryPolicy> restRetryPolicies) {
        List<RestRetryPolicy> restRetryPolicy = (restRetryPolicies == null)? new ArrayList<>():restRetryPolicies;
        requestObject = new RestRequest(url, header, reqParam, restRetryPolicy, method, listener, responseClass);
    }

    private RestHelper(IRestListener listener, Method method, String url, String reqParam,
                       WeakHashMap<String, String> header, Class<? extends RestResponse> responseClass,
                       List<RestRetryPolicy> restRetryPolicies, boolean needResponseHeader) {
        List<RestRetryPolicy> restRetryPolicy = (restRetryPolicies == null)? new ArrayList<>():restRetryPolicies;
        requestObject = new RestRequest(url, header, reqParam, restRetryPolicy, method, listener, responseClass);
        requestObject.setNeedResponseHeader(needResponseHeader);
    }

    /**
     * Only sets a flag. An attempt already running completes, while queued attempts and delayed
     * retries are dropped when they start.
     */
    public void cancel() {
        requestObject.setCancelled(true);
    }

    public void performTask() {
        RestExecutor.getInstance().processRequest(requestObject);
    }

    public enum Method {
        /**
         * TEST never sends an ordinary request; the executor treats it as a connectivity probe.
         */
        GET, POST, PUT, DELETE, TEST
    }
}
