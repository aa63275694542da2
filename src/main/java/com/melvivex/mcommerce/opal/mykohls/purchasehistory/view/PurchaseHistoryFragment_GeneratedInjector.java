/*
 * Declares the one method that injects dependencies into the purchase-history fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view;

public interface PurchaseHistoryFragment_GeneratedInjector {
    void injectPurchaseHistoryFragment(PurchaseHistoryFragment purchaseHistoryFragment);
}
