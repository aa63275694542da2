/*
 * Models the result of a helpfulness vote as a Payload holding the HasErrors flag and a list of
 * errors with code and message, which Gson fills from the capitalised keys in @SerializedName.
 * Unlike the submission results, it carries no form errors, so nothing per field is kept.
 * hasError() returns false when the flag is absent, and errors stays null when the list is
 * missing.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the helpfulness vote call.
 */
public class QnALikeDislikeVO implements IValueObject {

    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {

        @SerializedName("HasErrors")
        private boolean hasErrors;
        @SerializedName("Errors")
        private ArrayList<Error> errors;

        public boolean hasError() {
            return hasErrors;
        }

        public void setHasErrors(boolean hasErrors) {
            this.hasErrors = hasErrors;
        }

        public ArrayList<Error> getErrors() {
            return errors;
        }

        public void setErrors(ArrayList<Error> errors) {
            this.errors = errors;
        }

        public static class Error {

            @SerializedName("Code")
            private String code;
            @SerializedName("Message")
            private String message;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
