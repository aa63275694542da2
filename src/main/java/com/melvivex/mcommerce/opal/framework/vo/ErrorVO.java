/*
 * Holds one error's code and message as mutable strings, which Gson maps to the JSON keys "code"
 * and "message"; the class is also Java-serializable.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One error entry of an MSP response.
 */
public class ErrorVO implements IValueObject, Serializable {
    /**
     * A fixed version keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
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
