/*
 * Base for REST clients that supplies an Apache HTTP client and fills a POST with a JSON body,
 * either as a compressed entity or as UTF-8 text, along with its Content-Type header.
 */
package com.mitetia.mobileReplay.http;

import android.net.http.AndroidHttpClient;

import com.mitetia.sdk.Logging;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class AbstractRestServiceClient implements RestServiceClient {

    /**
     * A new client is built on every call, so no connection state is shared between requests
     * unless a subclass overrides this.
     */
    protected HttpClient getHttpClient() {
        return new DefaultHttpClient();
    }

    protected void prepareBody(HttpPost httpPost, String json, String type, boolean compress) {
        try {
            HttpEntity entity;
            if (compress) {
                entity = AndroidHttpClient.getCompressedEntity(json.getBytes(), null);
            } else {
                entity = new StringEntity(json, "UTF-8");
            }
            httpPost.setHeader("Content-Type", type);
            httpPost.setEntity(entity);
        } catch (IOException e) {
            Logging.log(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", e.getMessage(), e);
        }
    }
}
