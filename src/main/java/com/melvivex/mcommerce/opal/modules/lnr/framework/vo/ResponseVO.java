package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Outcome of a list request that returns no list (e.g. a delete): 0 done, 100 refused by the
 * server (responseMessage says why), -100 the request failed.
 */
public class ResponseVO implements IValueObject {

    private int responseCode;
    private String responseMessage;

    public ResponseVO() {
    }

    public ResponseVO(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
