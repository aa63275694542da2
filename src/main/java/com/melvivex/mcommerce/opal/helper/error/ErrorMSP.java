package com.melvivex.mcommerce.opal.helper.error;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RemedyChallenge;

/**
 * An MSP error body as Gson reads it: a top-level code and message, and optionally a nested
 * "error" object with its own errorCode, message and remedy challenge.
 */
public class ErrorMSP {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("error")
    private ErrorDetail error;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorDetail getError() {
        return error;
    }

    public static class ErrorDetail {
        @SerializedName("errorCode")
        private String errorCode;
        @SerializedName("message")
        private String message;
        @SerializedName("remedyChallenge")
        private RemedyChallenge remedyChallenge;

        public String getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public RemedyChallenge getRemedyChallenge() {
            return remedyChallenge;
        }
    }
}
