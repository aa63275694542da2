// Stand-in for the ThreatMetrix SDK's TMXProfilingConnectionsInterface (not served by any registry here): the connection contract and its response code holder.
package com.lexisnexisrisk.threatmetrix;

import java.io.InputStream;

public interface TMXProfilingConnectionsInterface {

    enum HttpMethod { GET, POST }

    interface TMXCallback {
        boolean onComplete(TMXHttpResponseCode responseCode, InputStream responseData);
    }

    void sendSocketRequest(String host, int socketId, byte[] body, boolean closeAfter, TMXCallback callback);

    void closeSocket(String host, int socketId);

    /** Result of one request: an HTTP status, or a negative code for a local failure. */
    class TMXHttpResponseCode {
        private int httpResponseCode;

        public TMXHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }

        public int getHttpResponseCode() { return httpResponseCode; }

        public void setHttpResponseCode(int httpResponseCode) { this.httpResponseCode = httpResponseCode; }

        public boolean succeeded() { return httpResponseCode >= 200 && httpResponseCode < 300; }

        @Override
        public String toString() { return String.valueOf(httpResponseCode); }
    }
}
