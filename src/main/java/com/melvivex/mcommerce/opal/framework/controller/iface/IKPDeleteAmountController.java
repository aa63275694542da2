/*
 * Deletes an amount for the session given by its ID.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPDeleteAmountController {
    void deleteAmount(String sessionId);
}
