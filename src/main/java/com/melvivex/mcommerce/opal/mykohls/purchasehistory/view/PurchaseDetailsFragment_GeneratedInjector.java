/*
 * Declares the one method that injects dependencies into the purchase-details fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view;

public interface PurchaseDetailsFragment_GeneratedInjector {
    void injectPurchaseDetailsFragment(PurchaseDetailsFragment purchaseDetailsFragment);
}
