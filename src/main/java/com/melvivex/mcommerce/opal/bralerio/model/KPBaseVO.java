package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;

/**
 * Fields every in-store pay session response carries: the session it belongs to and the session's
 * current status (e.g. LINKED, CART_FINALIZED, RECEIPT_RECEIVED), which the poll policies compare.
 */
public class KPBaseVO implements Serializable {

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
