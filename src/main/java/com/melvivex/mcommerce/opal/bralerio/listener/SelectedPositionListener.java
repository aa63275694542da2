/*
 * Callbacks for a card or co-brand card selection by payment id.
 */
package com.melvivex.mcommerce.opal.bralerio.listener;

public interface SelectedPositionListener {
    public void onKPCardSelected(int paymentId);
    public void onKPCobrandCardSelected(int paymentId,String showTermsAndCondsFrom);
}
