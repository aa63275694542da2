/*
 * Fetches overlay content by content ID and an int version.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IWelcomeOverlayController {
    void getWelcomeOverlayContent(String contentId, int version);
}
