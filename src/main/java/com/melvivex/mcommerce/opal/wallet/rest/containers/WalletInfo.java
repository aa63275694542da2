package com.melvivex.mcommerce.opal.wallet.rest.containers;

/**
 * The wallet summary that ProductOffersPreviewListener hands to its implementers with the wallet
 * and filtered-offer results, as UtilityMethods.calculateWalletInfo works it out from the wallet's
 * current items.
 */
public class WalletInfo {

    /** How many items the wallet holds. */
    public final int itemCount;

    /** The summed value of the items that carry one (store cash, gift cards). */
    public final double totalValue;

    public WalletInfo(int itemCount, double totalValue) {
        this.itemCount = itemCount;
        this.totalValue = totalValue;
    }
}
