package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the sales alerts subscription call.
 */
public class SubscribeSalesAlertsVO implements IValueObject {

    private List<ErrorVO> errors;
    private Object payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
