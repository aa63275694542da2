/*
 * Holds the fields that every wallet answer shares, as plain getter and setter pairs with no
 * checks. Gson fills them by field name, except errors, which takes its key from the annotation.
 * Subclasses add the payload. WalletItemsResponseBody copies these fields one by one into a
 * WalletResponseUpdate, so a field added here is not carried over unless that conversion copies it
 * too.
 */
package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base of every wallet service response: outcome, HTTP status and errors. The parsed subclasses
 * add the payload.
 */
public class WalletResponse implements Serializable {
    /**
     * A fixed version id for Java serialization: objects written under a different value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This field has no annotation, so Gson uses the JSON key "success" and sets the field
     * directly, whatever the setter is called.
     */
    private boolean success;
    private int httpResponseCode;
    private String httpResponseMessage;
    /**
     * A missing key leaves 0 here and a missing message leaves null, so callers cannot tell an
     * absent code from a code of 0.
     */
    private int errorCode;
    private String message;
    /**
     * Kept on the device only (transient): Gson neither writes nor reads it.
     */
    private transient Exception exception;
    @SerializedName("errors")
    private List<Error> errors;

    public boolean isSuccess() {
        return success;
    }

    /**
     * The name differs from the getter isSuccess, so callers must use this exact name.
     */
    public void setIsSuccess(boolean success) {
        this.success = success;
    }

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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

}
