package com.melvivex.wallet.model.response.internal;

/**
 * Raw result of one wallet HTTP call: status code and message, the body as text, and the
 * exception that ended the call, if any. The network layer fills it; tasks parse the payload.
 */
public class NetworkResponse {

    private int httpResponseCode;
    private String httpResponseMessage;
    private String payload;
    private Exception exception;

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public String getHttpResponseMessage() {
        return httpResponseMessage;
    }

    public void setHttpResponseMessage(String httpResponseMessage) {
        this.httpResponseMessage = httpResponseMessage;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
