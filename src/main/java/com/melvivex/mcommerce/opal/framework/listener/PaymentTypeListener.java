/*
 * Reports KP card status with the payments list, an enabled flag, and a
 * not-linked-and-not-provisioned flag.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.bralerio.model.Payments;

import java.util.List;

public interface PaymentTypeListener {
    public void onKPCardStatus(List<Payments> paymentsList, boolean isEnabled, boolean isKPnotLinkedAndNotProvisioned);
}
