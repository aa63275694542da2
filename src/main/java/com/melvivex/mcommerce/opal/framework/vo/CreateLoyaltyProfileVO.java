/*
 * Carries a loyalty identifier and a linked flag as plain mutable fields; the flag reads false and
 * the identifier null until their setters run.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.io.Serializable;

public class CreateLoyaltyProfileVO implements IValueObject, Serializable {

    public String getLoyaltyId() {
        return loyaltyId;
    }

    private String loyaltyId;
    private boolean linked;

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }
}
