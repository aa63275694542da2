/*
 * Closes a session; the customer-close flag is passed as a String.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPCloseSessionController {
    void closeSession(String sessionId, String isCustSessionClose);
}
