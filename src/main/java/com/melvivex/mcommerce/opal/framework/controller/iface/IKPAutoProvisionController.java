/*
 * Fetches content by ID; returns nothing, so results arrive elsewhere.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPAutoProvisionController {

    void getKPAutoProvisionContent(String contentId);

}
