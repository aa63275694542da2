/*
 * Passes Cordova calls named GET, POST, PUT and DELETE to HttpApiClient and returns each reply to
 * JavaScript as a JSON object with status, headers and body. execute stores the caller's callback
 * context under the method name and runs that method's action routine. The routine reads url,
 * headers and queryParams (and params for POST, PUT and DELETE) from the first argument, flattens
 * the header and query objects into string maps, and starts a new HttpApiClient with a listener
 * made for that request. listenerFor moves the context to a key made from its callback id, so the
 * reply reaches the right caller. Errors while parsing or starting the call are reported with
 * status 500 through respondWithError.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import com.melvivex.mcommerce.opal.framework.controller.impl.HttpApiClient;
import com.melvivex.mcommerce.opal.framework.controller.impl.HttpResponseListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeHttpPlugin extends CordovaPlugin implements
		HttpResponseListener {
	/**
	 * Tag used for logging purpose.
	 */
	private static final String TAG = "NativeHttpPlugin";
	private static final String ACTION_HTTP_GET = "GET";
	private static final String ACTION_HTTP_POST = "POST";
	private static final String ACTION_HTTP_PUT = "PUT";
	private static final String ACTION_HTTP_DELETE = "DELETE";
	
	
	private final String HTTP_REQUEST_URL = "url";
	private final String HTTP_REQUEST_HEADERS = "headers";
	private final String HTTP_REQUEST_QUERY_PARAMS = "queryParams";
	private final String HTTP_REQUEST_BODY = "params";
	
	private final String HTTP_RESPONSE_STATUS = "status";
	private final String HTTP_RESPONSE_HEADERS = "headers";
	private final String HTTP_RESPONSE_BODY = "body";

	/**
	 * Dynamic list to hold callback context.
	 */
	Map<String, CallbackContext> callbackContextList;

	/**
	 * This method will be called to perform the action.
	 */
	@Override
	public boolean execute(String actionName, JSONArray data, CallbackContext callbackContext) {

		// The map is created lazily on the first call. ConcurrentHashMap lets execute add entries
		// while listener callbacks remove them without extra locking.
		if (callbackContextList == null)
			callbackContextList = new ConcurrentHashMap<String, CallbackContext>();
		if (actionName.equals(ACTION_HTTP_GET)) {
			// This entry is overwritten by the next request of the same method. The action routine
			// runs in the same call, so listenerFor copies the context to its callback-id key
			// before that can happen.
			callbackContextList.put(actionName, callbackContext);
			actionHttpGet(data);
		} else if (actionName.equals(ACTION_HTTP_POST)) {
			callbackContextList.put(actionName, callbackContext);
			actionHttpPost(data);
		} else if (actionName.equals(ACTION_HTTP_PUT)) {
			callbackContextList.put(actionName, callbackContext);
			actionHttpPUT(data);
		} else if (actionName.equals(ACTION_HTTP_DELETE)) {
			callbackContextList.put(actionName, callbackContext);
			actionHttpDelete(data);
		} else {
			// Returning false tells Cordova that this plugin does not handle the action.
			return false;
		}
		// True only means the action was accepted. The result is delivered later through the
		// stored callback context.
		return true;
	}

	/**
	 * This is the initialize method of plugin. All the required initialization
	 * for plugin can be done here.
	 */
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}

	/**
	 * This method is used for making HTTP POST call Api.
	 */
	private void actionHttpPost(JSONArray data) {
		try {
			// On an empty array, data.get(0) throws JSONException, which is caught below and
			// answered with status 500.
			if (data != null && data.get(0) != null) {
				JSONObject requestObj = (JSONObject) data.get(0);
				
				String url = requestObj.getString(HTTP_REQUEST_URL);
			
				// getJSONObject throws when the key is absent or is not an object. The headers,
				// queryParams and params keys must therefore all be present, though they may be
				// empty objects, or the caller gets a 500 error.
				JSONObject requestHeaderObject = requestObj.getJSONObject(HTTP_REQUEST_HEADERS);
				
				JSONObject queryParamsObject = requestObj.getJSONObject(HTTP_REQUEST_QUERY_PARAMS);
				
				// The body reaches callPostApi as this JSONObject itself, so nested values keep
				// their JSON types.
				JSONObject requestBodyObject = requestObj.getJSONObject(HTTP_REQUEST_BODY);
				
				HashMap<String, String> stringRequestHeaderMap = getStringMapFromJSONObject(requestHeaderObject);
				
				HashMap<String, String> stringRequestQueryParamsMap = getStringMapFromJSONObject(queryParamsObject);
				
				HashMap<String, String> stringRequestBodyMap = getStringMapFromJSONObject(requestBodyObject);
				
				//do the HTTP Call.
				callPostApi(url, stringRequestHeaderMap, stringRequestQueryParamsMap, requestBodyObject);
			}
		} catch (JSONException e) {
			// Errors raised before the request starts are sent to the context stored under the
			// method name.
			respondWithError(e.getMessage(),ACTION_HTTP_POST);
			e.printStackTrace();
		} 
	}

	/**
	 * This method is used for making HTTP Get call Api.
	 */
	private void actionHttpGet(JSONArray data) {
		try {
			// GET sends no body, so the params key is neither read nor required.
			if (data != null && data.get(0) != null) {
				JSONObject requestObj = (JSONObject) data.get(0);
				
				String url = requestObj.getString(HTTP_REQUEST_URL);
			
				JSONObject requestHeaderObject = requestObj.getJSONObject(HTTP_REQUEST_HEADERS);
				
				JSONObject queryParamsObject = requestObj.getJSONObject(HTTP_REQUEST_QUERY_PARAMS);
				
				HashMap<String, String> stringRequestHeaderMap = getStringMapFromJSONObject(requestHeaderObject);
				
				HashMap<String, String> stringRequestQueryParamsMap = getStringMapFromJSONObject(queryParamsObject);
				
				//Do the HTTP Call.
				callGetApi(url,stringRequestHeaderMap,stringRequestQueryParamsMap);
			}
		} catch (JSONException e) {
			respondWithError(e.getMessage(),ACTION_HTTP_GET);
			e.printStackTrace();
		} 
	}

	/**
	 * This method is used for making HTTP PUT call Api.
	 */
	private void actionHttpPUT(JSONArray data) {
		try {
			if (data != null && data.get(0) != null) {
				JSONObject requestObj = (JSONObject) data.get(0);
				
				String url = requestObj.getString(HTTP_REQUEST_URL);
			
				JSONObject requestHeaderObject = requestObj.getJSONObject(HTTP_REQUEST_HEADERS);
				
				JSONObject queryParamsObject = requestObj.getJSONObject(HTTP_REQUEST_QUERY_PARAMS);
				
				JSONObject requestBodyObject = requestObj.getJSONObject(HTTP_REQUEST_BODY);
				
				HashMap<String, String> stringRequestHeaderMap = getStringMapFromJSONObject(requestHeaderObject);
				
				HashMap<String, String> stringRequestQueryParamsMap = getStringMapFromJSONObject(queryParamsObject);
				
				HashMap<String, String> stringRequestBodyMap = getStringMapFromJSONObject(requestBodyObject);
				
				//do the HTTP Call.
				callPutApi(url, stringRequestHeaderMap, stringRequestQueryParamsMap, requestBodyObject);
			}
		} catch (JSONException e) {
			respondWithError(e.getMessage(),ACTION_HTTP_PUT);
			e.printStackTrace();
		} 
	}

	/**
	 * This method is used for making HTTP Delete call Api.
	 */
	private void actionHttpDelete(JSONArray data) {
		try {
			if (data != null && data.get(0) != null) {
				JSONObject requestObj = (JSONObject) data.get(0);
				
				String url = requestObj.getString(HTTP_REQUEST_URL);
			
				JSONObject requestHeaderObject = requestObj.getJSONObject(HTTP_REQUEST_HEADERS);
				
				JSONObject queryParamsObject = requestObj.getJSONObject(HTTP_REQUEST_QUERY_PARAMS);
				
				JSONObject requestBodyObject = requestObj.getJSONObject(HTTP_REQUEST_BODY);
				
				HashMap<String, String> stringRequestHeaderMap = getStringMapFromJSONObject(requestHeaderObject);
				
				HashMap<String, String> stringRequestQueryParamsMap = getStringMapFromJSONObject(queryParamsObject);
				
				HashMap<String, String> stringRequestBodyMap = getStringMapFromJSONObject(requestBodyObject);
				
				//Do the HTTP Call.
				callDeleteApi(url,stringRequestHeaderMap,stringRequestQueryParamsMap);
				
			}
		} catch (JSONException e) {
			respondWithError(e.getMessage(),ACTION_HTTP_DELETE);
			e.printStackTrace();
		} 
	}

	/**
	 * This method is used for making HTTP call Api.
	 */
	private void callPostApi(final String serviceUrl,final Map<String, String> headers,final Map<String, String> queryParams, final JSONObject body) {
		try {
			// listenerFor runs here, while the method-name entry still holds this request's
			// context.
			HttpApiClient httpApiClient = new HttpApiClient(listenerFor(ACTION_HTTP_POST));
			httpApiClient.post(serviceUrl, headers, queryParams, body);
		} catch (Exception e) {
			e.printStackTrace();
			respondWithError(e.getMessage(),ACTION_HTTP_POST);
		}
	}
	
	//PUT
	private void callPutApi(final String serviceUrl,final Map<String, String> headers,final Map<String, String> queryParams, final JSONObject body) {
		try {
			HttpApiClient httpApiClient = new HttpApiClient(listenerFor(ACTION_HTTP_PUT));
			httpApiClient.put(serviceUrl, headers, queryParams, body);
		} catch (Exception e) {
			e.printStackTrace();
			respondWithError(e.getMessage(),ACTION_HTTP_PUT);
		}
	}
	
	//GET
	private void callGetApi(final String serviceUrl,final Map<String, String> headers,final Map<String, String> queryParams) {
		try {
			HttpApiClient httpApiClient = new HttpApiClient(listenerFor(ACTION_HTTP_GET));
			httpApiClient.get(serviceUrl, headers, queryParams);
		} catch (Exception e) {
			e.printStackTrace();
			respondWithError(e.getMessage(),ACTION_HTTP_GET);
		}
	}

	
	//DELETE
	private void callDeleteApi(final String serviceUrl,final Map<String, String> headers,final Map<String, String> queryParams) {
		try {
			HttpApiClient httpApiClient = new HttpApiClient(listenerFor(ACTION_HTTP_DELETE));
			httpApiClient.delete(serviceUrl, headers, queryParams);
		} catch (Exception e) {
			e.printStackTrace();
			respondWithError(e.getMessage(),ACTION_HTTP_DELETE);
		}
	}
	
	/**
	 * The listener of one request: the callback context that sent it is kept under its own
	 * callback id until its answer is given, so a later request of the same method can't take it.
	 */
	private HttpResponseListener listenerFor(String actionName) {
		// Reads the context that execute has just stored for this method.
		final CallbackContext callbackContext = callbackContextList.get(actionName);
		final String callbackId = callbackContext.getCallbackId();
		// Copies the context under its own callback id, so later replies do not depend on the
		// method-name entry, which the next request overwrites.
		callbackContextList.put(callbackId, callbackContext);
		return new HttpResponseListener() {
			@Override
			public void onSuccessResult(int statusCode, String body, Map<String, String> headers, String actionName) {
				// Passes callbackId in place of the action name, so the plugin's handlers look the
				// context up by id. The action name that the client reports is ignored.
				NativeHttpPlugin.this.onSuccessResult(statusCode, body, headers, callbackId);
				// The entry is removed after the reply is sent, so finished requests do not stay
				// in the map. The failure path below does the same.
				callbackContextList.remove(callbackId);
			}

			@Override
			public void onFailureResult(int statusCode, String message, String actionName) {
				NativeHttpPlugin.this.onFailureResult(statusCode, message, callbackId);
				callbackContextList.remove(callbackId);
			}
		};
	}

	@Override
	public void onSuccessResult(int statusCode, String body, Map<String, String> headers, String action_http_method_CallBack_Name) {
		// Nothing is sent back when the activity is gone.
		if (cordova.getActivity() != null) {
			try {
				CallbackContext callback = null;
				if (callbackContextList != null
						&& (callback = callbackContextList.get(action_http_method_CallBack_Name)) != null) {
					try {
						JSONObject output = new JSONObject();
						output.put(HTTP_RESPONSE_STATUS, statusCode);
						output.put(HTTP_RESPONSE_HEADERS, new JSONObject(headers));
						output.put(HTTP_RESPONSE_BODY, body);
						// The caller receives, for example,
						// {"status":200,"headers":{...},"body":"..."}. The body stays a string, so
						// the JavaScript side must parse it.
						callback.success(output);
					} catch (JSONException e) {
						respondWithError(e.getMessage(),action_http_method_CallBack_Name);
					}
				}
			} catch (Exception e) {
				// If building or sending the reply fails, the caller gets a status 500 error under
				// the same callback id.
				respondWithError(e.getMessage(),action_http_method_CallBack_Name);
			}
		}
	}	

	@Override
	public void onFailureResult(int statusCode, String message, String actionName) {
		// Request failures pass on the client's status code and message unchanged.
		respondWithError(statusCode, message, actionName);
	}

	protected void respondWithError(int statusCode, String message, String actionName) {
		if (cordova.getActivity() != null) {
			try {
				JSONObject response = new JSONObject();
				response.put(HTTP_RESPONSE_STATUS, statusCode);
				response.put(HTTP_RESPONSE_BODY, message);
				// The lookup key is either the method name, for errors raised before the request
				// starts, or a callback id, for replies. The error payload is
				// {"status":code,"body":message}.
				callbackContextList.get(actionName).error(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void respondWithError(String message, String actionName) {
		// Local failures are reported with status 500. For example, a missing url key gives
		// {"status":500,"body":<exception message>}.
		respondWithError(500, message, actionName);
	}

	/**
	 * Flattens one level only: each top-level key maps to its getString value. An empty object
	 * gives an empty map.
	 */
	private HashMap<String, String> getStringMapFromJSONObject(JSONObject jsonObject) throws JSONException{
		HashMap<String, String> stringMap = new HashMap<String, String>();
		Iterator<String> keysIterator =  jsonObject.keys();
		String key = "";
		while(keysIterator.hasNext()){
			key = keysIterator.next();
			stringMap.put(key,jsonObject.getString(key));
		}
		
		return stringMap;
		
	}
}
