/*
 * Serialises an object to JSON with Gson, or takes a ready JSON string, and posts it to a URI
 * through the HTTP client that getHttpClient supplies. It reports the outcome to a callback. The
 * overloads without a gzip flag pass false, and the object overloads pass the JSON on to
 * executeJson. Every request therefore takes the same path: build an HttpPost, let prepareBody set
 * the body, execute the request, map the status code to onSuccess or onFailure, and shut the
 * connection manager down.
 */
package com.mitetia.mobileReplay.http;

import com.mitetia.sdk.Logging;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;

public class HttpPostClient extends AbstractRestServiceClient {

	/**
	 * One Gson instance with default settings and no custom adapters serialises every posted
	 * object.
	 */
	private static Gson gson = new Gson();

	@Override
	public void execute(String uri, Object postObject, Callback callback,String clientKey) {
		execute(uri, postObject, callback, clientKey, false);
	}

	@Override
	public void execute(String uri, Object postObject, Callback callback, String clientKey, boolean useGzip) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		String json = gson.toJson(postObject);

		if (json == null) {
			Logging.log(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", String.format("HTTPPostClient: Error serialising object: %s", postObject.toString()));
			callback.onFailure(false);
		}

		executeJson(uri, json, callback, clientKey, useGzip);
	}

	@Override
	public void executeJson(String uri, String jsonPayload, Callback callback,String clientKey) {
		executeJson(uri, jsonPayload, callback, clientKey, false);
	}

	/**
	 *
	 * @param uri                  target Uri
	 * @param jsonPayload          The JSON string that will be sent as the
	 *                             post body.
	 * @param callback             Callback to be executed when the transmission has completed or
	 *                             failed.
	 * @param clientKey            Content type of the body.
	 * @param useGzip              Whether the body is compressed.
	 */
	@Override
	public void executeJson(String uri, String jsonPayload, Callback callback,String clientKey, boolean useGzip) {
		HttpClient httpClient = getHttpClient();
		HttpResponse response;

		Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Http request to %s", uri));

		HttpPost httpPost = new HttpPost(uri);

		// Set the body
		prepareBody(httpPost, jsonPayload, clientKey, useGzip);

		try {
			response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();

			// Only 200, 201, 202 and 204 count as success. Any other status, a redirect included,
			// is logged with its code and reported as onFailure(false).
			switch (statusCode) {
				case HttpStatus.SC_OK:
				case HttpStatus.SC_CREATED:
				case HttpStatus.SC_ACCEPTED:
				case HttpStatus.SC_NO_CONTENT:
					callback.onSuccess();
					break;
				default:
					Logging.log(Logging.LogLevel.WARN, "FORESEE_CAPTURE",
							String.format("Request to %s failed with code: %d", uri, statusCode));
					callback.onFailure(false);
					break;
			}

			Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Http response: %d", statusCode));
		} catch (Exception e) {
			// The exact class is compared, so a subclass of HttpHostConnectException goes to the
			// else branch. This is the only case that passes true to onFailure, and it writes no
			// error log.
			if (e.getClass().equals(HttpHostConnectException.class)) {
				callback.onFailure(true);
			} else {
				Logging.log(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", e.getMessage(), e);
				callback.onFailure(false);
			}
		} finally {
			// Runs whether the request returned a status or threw, so the client's connections are
			// released after each call.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
