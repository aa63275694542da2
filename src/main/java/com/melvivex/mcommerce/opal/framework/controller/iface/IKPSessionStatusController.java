/*
 * Session status request by session ID and latitude, plus its cancel.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPSessionStatusController {

    void getSessionStatus(String sessionId, double latitude);

    void cancelStatusRequest();

}
