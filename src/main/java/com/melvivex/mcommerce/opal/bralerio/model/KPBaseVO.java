package com.melvivex.mcommerce.opal.bralerio.model;

import com.melvivex.mcommerce.opal.helper.rest.RestResponse;

import java.io.Serializable;

/**
 * Fields every in-store pay session response carries: the session it belongs to and the session's
 * current status (e.g. LINKED, CART_FINALIZED, RECEIPT_RECEIVED), which the poll policies compare.
 */
public class KPBaseVO extends RestResponse implements Serializable {

    private String sessionId;
    private String currentStatus;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(final String currentStatus) {
        this.currentStatus = currentStatus;
    }

}
