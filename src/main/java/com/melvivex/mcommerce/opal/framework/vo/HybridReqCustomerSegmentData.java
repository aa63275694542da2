/*
 * Groups the customer-segment inputs for a hybrid request: a list of segments, payment segments,
 * the card-linked loyalty id and a flag for a failed pilot check. It has no serialization
 * annotations, so its JSON keys, if any, come from the field names.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

public class HybridReqCustomerSegmentData {

    private List<CustomerSegment> customerSegments;
    private String kccLinkedLoyaltyId;
    private PaymentSegments paymentSegments;
    /**
     * Defaults to false, so a failed pilot-checker call shows only if a caller sets it explicitly.
     */
    private boolean pilotCheckerServiceFailed;

    public List<CustomerSegment> getCustomerSegments() {
        return customerSegments;
    }

    public String getKccLinkedLoyaltyId() {
        return kccLinkedLoyaltyId;
    }

    public PaymentSegments getPaymentSegments() {
        return paymentSegments;
    }

    public boolean isPilotCheckerServiceFailed() {
        return pilotCheckerServiceFailed;
    }

    public void setCustomerSegments(List<CustomerSegment> customerSegments) {
        this.customerSegments = customerSegments;
    }

    public void setKccLinkedLoyaltyId(String kccLinkedLoyaltyId) {
        this.kccLinkedLoyaltyId = kccLinkedLoyaltyId;
    }

    public void setPaymentSegments(PaymentSegments paymentSegments) {
        this.paymentSegments = paymentSegments;
    }

    public void setPilotCheckerServiceFailed(boolean pilotCheckerServiceFailed) {
        this.pilotCheckerServiceFailed = pilotCheckerServiceFailed;
    }
}
