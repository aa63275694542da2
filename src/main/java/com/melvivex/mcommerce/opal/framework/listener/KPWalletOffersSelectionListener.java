/*
 * Offer selection feedback: limit exceeded with an int error type, or item selected.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface KPWalletOffersSelectionListener {
    public void limitExceeded(int errorType);
    public void itemSelected();
}
