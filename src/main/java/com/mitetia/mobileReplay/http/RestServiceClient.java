package com.mitetia.mobileReplay.http;

/**
 * Posts objects (serialised to JSON) or JSON strings to the replay service; clientKey is the
 * body's content type, and the body may be gzip-compressed.
 */
public interface RestServiceClient {

    void execute(String uri, Object postObject, Callback callback, String clientKey);

    void execute(String uri, Object postObject, Callback callback, String clientKey, boolean useGzip);

    void executeJson(String uri, String jsonPayload, Callback callback, String clientKey);

    void executeJson(String uri, String jsonPayload, Callback callback, String clientKey, boolean useGzip);
}
