package com.zaldenex.sdk.android.exception;

/**
 * Thrown by the fit-recommendation API when a request cannot be made; TFConfigurableView logs it.
 */
public class TFException extends Exception {
    public TFException(String message) {
        super(message);
    }
}
