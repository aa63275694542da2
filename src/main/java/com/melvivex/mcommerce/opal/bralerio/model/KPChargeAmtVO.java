/*
 * Describes a charge. It holds a nested group of three amount strings, a loyalty id with a flag
 * for whether that id changed, and the list of applied wallet items. The amounts live in their own
 * static nested class, so they form a separate nested object inside this one.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.util.List;

public class KPChargeAmtVO extends KPBaseVO {

    /**
     * Stays null until setAmounts is called, so a call such as getAmounts().getTotalAmount() must
     * check for null first.
     */
    private amounts amounts;
    private String loyaltyId;
    /**
     * As a primitive, it defaults to false when never set.
     */
    private boolean loyaltyIdModified;
    private List<WalletItems.WalletItem> walletItems;

    /**
     * This nested class is used only as the type of the amounts field. It is static, so it can be
     * created without an enclosing KPChargeAmtVO.
     */
    public static class amounts {

        private String appliedWalletItemsTotal;
        private String requestedAmount;
        private String totalAmount;

        public String getAppliedWalletItemsTotal() {
            return appliedWalletItemsTotal;
        }

        public String getRequestedAmount() {
            return requestedAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setAppliedWalletItemsTotal(final String appliedWalletItemsTotal) {
            this.appliedWalletItemsTotal = appliedWalletItemsTotal;
        }

        public void setRequestedAmount(final String requestedAmount) {
            this.requestedAmount = requestedAmount;
        }

        public void setTotalAmount(final String totalAmount) {
            this.totalAmount = totalAmount;
        }

    }

    public amounts getAmounts() {
        return amounts;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public List<WalletItems.WalletItem> getWalletItems() {
        return walletItems;
    }

    public boolean isLoyaltyIdModified() {
        return loyaltyIdModified;
    }

    public void setAmounts(final amounts amounts) {
        this.amounts = amounts;
    }

    public void setLoyaltyIdModified(final boolean loyaltyIdModified) {
        this.loyaltyIdModified = loyaltyIdModified;
    }

    public void setWalletItems(final List<WalletItems.WalletItem> walletItems) {
        this.walletItems = walletItems;
    }

}
