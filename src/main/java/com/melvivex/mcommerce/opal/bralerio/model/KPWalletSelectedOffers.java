/*
 * Summarizes the offers a user selected: two selected amounts and an offer count. All three are
 * strings, so a count such as "3" must be parsed before any arithmetic. Because the class is
 * Serializable, an instance can be written out with standard Java serialization.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;

public class KPWalletSelectedOffers implements Serializable {

    private String selectedGCAmount;
    private String selectedKCAmount;

    private String selectedOffersCount;

    public String getSelectedGCAmount() {
        return selectedGCAmount;
    }

    public String getSelectedKCAmount() {
        return selectedKCAmount;
    }

    public String getSelectedOffersCount() {
        return selectedOffersCount;
    }

    public void setSelectedGCAmount(final String selectedGCAmount) {
        this.selectedGCAmount = selectedGCAmount;
    }

    public void setSelectedKCAmount(final String selectedKCAmount) {
        this.selectedKCAmount = selectedKCAmount;
    }

    public void setSelectedOffersCount(final String selectedOffersCount) {
        this.selectedOffersCount = selectedOffersCount;
    }

}
