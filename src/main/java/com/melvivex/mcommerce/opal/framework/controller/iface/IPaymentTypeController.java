/*
 * Retrieves card status, with a boolean flag for paying with cash.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IPaymentTypeController {
    void retrieveKPCardStatus(boolean isPayWithMelvivexCash);
}
