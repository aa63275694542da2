package com.zenrirel.serverdirect;

/**
 * Told how sending one event ended: the server's answer, or the error and the request that failed.
 */
public interface ServerDirectCallback {
    void onComplete(ServerDirectResponse response);

    void onError(Exception e, ServerDirectRequest request);
}
