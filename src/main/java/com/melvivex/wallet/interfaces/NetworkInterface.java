/*
 * Contract for network calls, one per request verb: post and put also send a body string. Each
 * call takes a URL, headers, and connection and socket timeouts in milliseconds, and returns a
 * NetworkResponse.
 */
package com.melvivex.wallet.interfaces;

import com.melvivex.wallet.model.response.internal.NetworkResponse;

import java.util.Map;

public interface NetworkInterface {

    NetworkResponse post(String url,
            Map<String, String> requestHeaders, String postData, int connTimoutMillis,int soTimeoutMillis);

    NetworkResponse get(String url, Map<String, String> requestHeaders, int connTimoutMillis,int soTimeoutMillis);

    NetworkResponse delete(String url, Map<String, String> requestHeaders, int connTimoutMillis,int soTimeoutMillis);

    NetworkResponse put(String url,
            Map<String, String> requestHeaders, String putData, int connTimoutMillis,int soTimeoutMillis);
}
