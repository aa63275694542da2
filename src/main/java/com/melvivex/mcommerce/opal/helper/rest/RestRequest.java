package com.melvivex.mcommerce.opal.helper.rest;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Bean class to encapsulate Rest request
 */
public class RestRequest implements IValueObject{

	private String urlValue;

	/**
	 * WeakHashMap lets the garbage collector drop an entry once its key is no longer strongly
	 * referenced elsewhere, so the keys supplied with the headers are also held in headerKeys.
	 */
	private WeakHashMap<String, String> headers;

	/**
	 * Strong references to the header keys so their entries stay in headers.
	 */
	private Set<String> headerKeys;

	private String requestParams;

	private Class<? extends RestResponse> responseClass;

	private List<RestRetryPolicy> restRetryPolicy;

	private RestHelper.Method method;

	private IRestListener listener;

	/**
	 * Starts false; setCancelled is the only writer here.
	 */
	private boolean cancelled;

	/**
	 * Starts false and is not set by the constructor; only setNeedResponseHeader changes it.
	 */
	private boolean needResponseHeader;

	/**
	 * Returns the stored map itself, so caller changes affect this request.
	 */
	public WeakHashMap<String, String> getHeaders() {
		return headers;
	}

	public IRestListener getListener() {
		return listener;
	}

	public RestHelper.Method getMethod() {
		return method;
	}

	public String getRequestParams() {
		return requestParams;
	}

	/**
	 * @return the responseClass
	 */
	public Class<? extends RestResponse> getResponseClass() {
		return responseClass;
	}

	public List<RestRetryPolicy> getRestRetryPolicy() {
		return restRetryPolicy;
	}

	/**
	 * @return the urlValue
	 */
	public String getUrlValue() {
		return urlValue;
	}

	/**
	 * Rest request cancelled or not.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isNeedResponseHeader() {
		return needResponseHeader;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void setHeaders(WeakHashMap<String, String> headers) {
		this.headers = headers;
		this.headerKeys = headers == null ? null : new HashSet<String>(headers.keySet());
	}

	public void setListener(IRestListener listener) {
		this.listener = listener;
	}

	/**
	 * @param method
	 *            the method to set
	 */
	public void setMethod(RestHelper.Method method) {
		this.method = method;
	}

	public void setNeedResponseHeader(boolean needResponseHeader) {
		this.needResponseHeader = needResponseHeader;
	}

	/**
	 * @param requestParams
	 *            the requestParams to set
	 */
	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * @param responseClass
	 *            the responseClass to set
	 */
	public void setResponseClass(Class<? extends RestResponse> responseClass) {
		this.responseClass = responseClass;
	}

	public void setRestRetryPolicy(List<RestRetryPolicy> restRetryPolicy) {
		this.restRetryPolicy = restRetryPolicy;
	}

	/**
	 * @param urlValue
	 *            the urlValue to set
	 */
	public void setUrlValue(String urlValue) {
		this.urlValue = urlValue;
	}

	/**
	 * Stores every argument as given, with no null checks; cancelled and needResponseHeader keep
	 * their false defaults.
	 */
	public RestRequest(String urlValue, WeakHashMap<String, String> headers, String requestParams, List<RestRetryPolicy> restRetryPolicy,
			RestHelper.Method method, IRestListener listener, Class<? extends RestResponse> responseClass) {
		super();
		this.urlValue = urlValue;
		this.headers = headers;
		this.headerKeys = headers == null ? null : new HashSet<String>(headers.keySet());
		this.requestParams = requestParams;
		this.restRetryPolicy = restRetryPolicy;
		this.method = method;
		this.listener = listener;
		this.responseClass = responseClass;
	}

}
