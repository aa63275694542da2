/*
 * Models the result of submitting a question in the same shape as the answer submission: a Payload
 * with the HasErrors flag, general errors with code and message, and FormErrors. FormErrors hold
 * per-field errors plus the order in which those fields were reported. Annotated fields come from
 * the capitalised keys in @SerializedName. payload and usernickname have no annotation and are
 * matched by field name under the Gson instance's naming policy. Absent keys leave objects and
 * lists null and the flag false.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the question submission call.
 */
public class QnAQuestionVO implements IValueObject {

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
        @SerializedName("FormErrors")
        private FormErrors formErrors;

        /**
         * Returns the HasErrors flag as parsed, false when the key is missing because that is a
         * boolean field's default, even if errors or formErrors were filled.
         */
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

        public FormErrors getFormErrors() {
            return formErrors;
        }

        public void setFormErrors(FormErrors formErrors) {
            this.formErrors = formErrors;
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

        public static class FormErrors {

            /**
             * The order list and fieldErrors arrive as separate keys and are not cross-checked
             * here; either can be null while the other is present.
             */
            @SerializedName("FieldErrorsOrder")
            private List<String> fieldErrorOrderList;
            @SerializedName("FieldErrors")
            private FieldErrors fieldErrors;

            public List<String> getFieldErrorOrderList() {
                return fieldErrorOrderList;
            }

            public void setFieldErrorOrderList(List<String> fieldErrorOrderList) {
                this.fieldErrorOrderList = fieldErrorOrderList;
            }

            public FieldErrors getFieldErrors() {
                return fieldErrors;
            }

            public void setFieldErrors(FieldErrors fieldErrors) {
                this.fieldErrors = fieldErrors;
            }

            /**
             * usernickname is the only field error with a field to land in; Gson skips errors for
             * other form fields, since no field matches their keys.
             */
            public static class FieldErrors {

                private FieldError usernickname;

                public FieldError getUsernickname() {
                    return usernickname;
                }

                public void setUsernickname(FieldError usernickname) {
                    this.usernickname = usernickname;
                }
            }

            public static class FieldError {

                @SerializedName("Field")
                private String field;
                @SerializedName("Code")
                private String code;
                @SerializedName("Message")
                private String message;

                public String getField() {
                    return field;
                }

                public void setField(String field) {
                    this.field = field;
                }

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
}
